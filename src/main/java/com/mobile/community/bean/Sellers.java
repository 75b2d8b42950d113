/*
 * Carries one page of Seller entries with the total page count; neither field has a setter.
 */
package com.mobile.community.bean;

import java.util.List;

public class Sellers {
    private List<Seller> infos;
    private int pageCount;

    public List<Seller> getInfos() {
        return infos;
    }

    public int getPageCount() {
        return pageCount;
    }
}
