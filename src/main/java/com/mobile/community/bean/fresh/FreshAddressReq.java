package com.mobile.community.bean.fresh;

import java.util.List;

public class FreshAddressReq {
    private String methodFromChild;
    private int sellerId;
    private List<Integer> skuIds;

    public String getMethodFromChild() {
        return methodFromChild;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public void setSkuIds(List<Integer> skuIds) {
        this.skuIds = skuIds;
    }
}
