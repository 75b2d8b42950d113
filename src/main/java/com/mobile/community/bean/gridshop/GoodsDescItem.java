/*
 * One step of a goods description: text, image URL, image key and an int step, all readable and
 * settable. GoodsDescReq sends a list of these.
 */
package com.mobile.community.bean.gridshop;

public class GoodsDescItem {
    private String describes;
    private String imageUrl;
    private String imageKey;
    /**
     * Only stored here; nothing in the class sorts items by this value or checks its range.
     */
    private int step;

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
