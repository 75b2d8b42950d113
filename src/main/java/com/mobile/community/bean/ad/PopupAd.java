package com.mobile.community.bean.ad;

public class PopupAd {
    private ImageInfo imageInfo;
    private int id;

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public int getId() {
        return id;
    }


    public static class ImageInfo {
    }
}
