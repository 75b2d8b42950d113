/*
 * Request pairing a goods id with its description steps as GoodsDescItem entries, each set through
 * a setter only.
 */
package com.mobile.community.bean.gridshop;

import java.util.List;

public class GoodsDescReq {
    private int goodsId;
    private List<GoodsDescItem> details;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setDetails(List<GoodsDescItem> details) {
        this.details = details;
    }
}
