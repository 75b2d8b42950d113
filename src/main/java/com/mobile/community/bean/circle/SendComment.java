/*
 * Request for a goods comment: text, an int star rating, image strings, goods id and sku id, all
 * only set here.
 */
package com.mobile.community.bean.circle;

import java.util.List;

public class SendComment {
    private String content;
    private int star;
    private List<String> images;
    private int goodsId;
    private int skuId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setStar(int star) {
        this.star = star;
    }

    /**
     * Keeps the given list reference, not a copy, so later changes to that list show in the
     * request.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }
}
