/*
 * Pairs an image address with a tempUrl. Only imageUrl can be changed after creation.
 */
package com.mobile.community.bean;

public class ImageBean {
    private String imageUrl;
    private String tempUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTempUrl() {
        return tempUrl;
    }
}
