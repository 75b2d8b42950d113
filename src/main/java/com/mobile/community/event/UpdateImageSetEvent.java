/*
 * Carries one image path fixed at construction; the final field cannot change after posting.
 */
package com.mobile.community.event;

/**
 * 预览页改了选中的图片集合（imagePath 是改动的那张）
 */
public class UpdateImageSetEvent {

    private final String imagePath;

    public UpdateImageSetEvent(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
