/*
 * Returns only the goods id, read through its single getter.
 */
package com.mobile.community.bean.gridshop;

public class AddGoodsRes {
    private int goodsId;

    public int getGoodsId() {
        return goodsId;
    }
}
