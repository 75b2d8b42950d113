package com.mobile.community.bean;

public class HouseKeepAd {
    private int id;
    private String detailUrl;

    public int getId() {
        return id;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
