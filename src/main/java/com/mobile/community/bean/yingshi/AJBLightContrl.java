/*
 * Immutable title and image URL pair, both fixed by the constructor since no setters exist.
 */
package com.mobile.community.bean.yingshi;

public class AJBLightContrl {
    private String title;
    private String imgUrl;

    public AJBLightContrl(String title, String imgUrl) {
        this.title = title;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
