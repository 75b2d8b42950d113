package com.mobile.community.bean.gridshop;

import java.io.Serializable;

/**
 * One detail section of a goods item: an image given by URL and key, its description text and a
 * showIndex. EditGoodsInfo copies the image and text into GoodsDescItem but numbers the entries by
 * list position, not by showIndex.
 */
public class GoodDetailItem implements Serializable {
    private String imageUrl;
    private String describes;
    private int showIndex;
    private String imageKey;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }
}
