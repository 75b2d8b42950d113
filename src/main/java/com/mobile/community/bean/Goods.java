/*
 * Holds one goods record with id, name, description, image and icon addresses, and a
 * CommodityDetailsDefaultSku.
 */
package com.mobile.community.bean;

public class Goods {
    private int goodsId;
    private String imageUrl;
    private String goodsName;
    private String goodsDesc;
    private CommodityDetailsDefaultSku defaultSku;
    private String goodsIcon;
    /**
     * The only field with a setter, so it is the one value callers can change after the record is
     * filled. The setter stores whatever it is given, with no range check.
     */
    private int listViewItemType;

    public int getGoodsId() {
        return goodsId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public CommodityDetailsDefaultSku getDefaultSku() {
        return defaultSku;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public int getListViewItemType() {
        return listViewItemType;
    }

    public void setListViewItemType(int listViewItemType) {
        this.listViewItemType = listViewItemType;
    }
}
