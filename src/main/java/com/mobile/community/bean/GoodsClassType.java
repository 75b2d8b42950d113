/*
 * A category entry holding only a string code, a name and an int id. The same three fields appear
 * in GoodsClass, but this class is not related to it by inheritance.
 */
package com.mobile.community.bean;

/**
 * GoodsClassType
 * 店铺分类
 */
public class GoodsClassType {

    private String goodClassCode;
    private String goodClassName;
    private int goodClassId;

    public String getGoodClassCode() {
        return goodClassCode;
    }

    public void setGoodClassCode(String goodClassCode) {
        this.goodClassCode = goodClassCode;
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
}
