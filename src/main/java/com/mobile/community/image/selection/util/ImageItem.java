/*
 * Serializable record of one image. All fields are public, and path and key also have getters and
 * setters.
 */
package com.mobile.community.image.selection.util;

import java.io.Serializable;

/**
 * 一张本地图片：路径、缩略图路径，上传后的七牛 key
 */
public class ImageItem implements Serializable {

    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public String imageKey;
    /**
     * Starts false; AlbumHelper never sets it.
     */
    public boolean isSelected = false;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }
}
