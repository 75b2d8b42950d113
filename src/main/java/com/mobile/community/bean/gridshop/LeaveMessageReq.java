/*
 * Outgoing message for one goods item: its id, text and image strings, set only through setters.
 */
package com.mobile.community.bean.gridshop;

import java.util.List;

public class LeaveMessageReq {
    private int goodsId;
    private List<String> images;
    private String contents;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
