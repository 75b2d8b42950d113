/*
 * Holds an id, a detail address and an image address as a BaseImageBean.
 */
package com.mobile.community.bean;

public class HouseKeepAd extends BaseImageBean {
    private int id;
    private String detailUrl;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * Answers BaseImageBean's getUrl with imageUrl.
     */
    @Override
    public String getUrl() {
        return imageUrl;
    }
}
