/*
 * A goods category: its string code, int id, name, image URL and description. It repeats the three
 * fields of GoodsClassType and adds the image and description, but the two classes share no
 * supertype, so their values must be copied field by field.
 */
package com.mobile.community.bean;

/**
 * GoodsClass 商品分类
 */
public class GoodsClass {

    private String goodClassCode;
    private String imageUrl;
    private String goodClassName;
    private int goodClassId;
    private String description;

    public String getGoodClassCode() {
        return goodClassCode;
    }

    public void setGoodClassCode(String goodClassCode) {
        this.goodClassCode = goodClassCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGoodClassName() {
        return goodClassName;
    }

    public void setGoodClassName(String goodClassName) {
        this.goodClassName = goodClassName;
    }

    public int getGoodClassId() {
        return goodClassId;
    }

    public void setGoodClassId(int goodClassId) {
        this.goodClassId = goodClassId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
