/*
 * Holds one goods line in an order request: quantity, sku id and goods id, each set through a
 * setter. OrderPriceReq carries a list of these.
 */
package com.mobile.community.bean.circle;

public class SendGoodsReq {
    private int num;
    private int skuId;
    private int goodsId;

    public void setNum(int num) {
        this.num = num;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
