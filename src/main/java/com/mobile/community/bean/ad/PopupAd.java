package com.mobile.community.bean.ad;

public class PopupAd {
    private String imageInfo;
    private int id;

    public String getImageInfo() {
        return imageInfo;
    }

    public int getId() {
        return id;
    }
}
