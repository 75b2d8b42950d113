/*
 * Wraps a list of PropertyFeeHistoryOrederInfo; infos stays null until setInfos, and getInfos
 * returns that same list object.
 */
package com.mobile.community.bean;

import java.util.List;

public class PropertyFeeHistoryOrderRes
{
    private List<PropertyFeeHistoryOrederInfo> infos;

    public List<PropertyFeeHistoryOrederInfo> getInfos()
    {
        return infos;
    }

    public void setInfos(List<PropertyFeeHistoryOrederInfo> infos)
    {
        this.infos = infos;
    }
    
}
