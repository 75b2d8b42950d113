/*
 * Carries a single image URL for an advertisement, readable through its one getter.
 */
package com.mobile.community.bean.circle;

public class Advertisement {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
