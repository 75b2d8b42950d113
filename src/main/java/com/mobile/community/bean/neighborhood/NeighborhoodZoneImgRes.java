/*
 * Reply carrying one zone image URL, the same shape as NeighborhoodAddZoneImgRes.
 */
package com.mobile.community.bean.neighborhood;

public class NeighborhoodZoneImgRes {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
