/*
 * Request for adding or editing a goods listing: distribution support flag, default image URL, sku
 * list, goods id, name and description, each set only through a setter.
 */
package com.mobile.community.bean.gridshop;

import java.util.List;

public class AddGoodsReq {
    private int supportDis;
    private String defaultImageUrl;
    /**
     * GoodsSku entries, each holding a price, a store count and a sku name.
     */
    private List<GoodsSku> skus;
    private int goodsId;
    private String name;
    private String describes;

    public void setSupportDis(int supportDis) {
        this.supportDis = supportDis;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }

    public void setSkus(List<GoodsSku> skus) {
        this.skus = skus;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }
}
