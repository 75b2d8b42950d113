/*
 * Holds one goods listing: image and icon addresses, name, id, a flag and a
 * CommodityDetailsDefaultSku. Only goodsName and goodsId have setters; the other fields keep their
 * Java defaults (null or 0) unless filled from outside this class.
 */
package com.mobile.community.bean;

public class FreshList {
    private String imageUrl;
    private String goodsIcon;
    private String goodsName;
    private CommodityDetailsDefaultSku defaultSku;
    private int flag;
    private int goodsId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public CommodityDetailsDefaultSku getDefaultSku() {
        return defaultSku;
    }

    public int getFlag() {
        return flag;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
