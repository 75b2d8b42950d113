/*
 * Response wrapper that holds one page of the user's own store goods as a single MyStoreGoodsList
 * under infos.
 */
package com.mobile.community.bean.gridshop;

/**
 * 我的店铺商品分页查询
 */

public class MyStoreGoodsListRes {
    private MyStoreGoodsList infos;

    public MyStoreGoodsList getInfos() {
        return infos;
    }

    public void setInfos(MyStoreGoodsList infos) {
        this.infos = infos;
    }
}
