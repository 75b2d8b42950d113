/*
 * Wraps the list of OrderHistory entries in a single infos field, which stays null until it is
 * set.
 */
package com.mobile.community.bean.card;

import java.util.List;

public class OrderHistoryRes
{
    private List<OrderHistory> infos;

    public List<OrderHistory> getInfos()
    {
        return infos;
    }

    public void setInfos(List<OrderHistory> infos)
    {
        this.infos = infos;
    }

}
