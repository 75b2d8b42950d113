/*
 * Reply to adding a zone image, carrying only the image URL.
 */
package com.mobile.community.bean.neighborhood;

public class NeighborhoodAddZoneImgRes {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
