package com.mobile.community.bean.fresh;

import java.util.List;

public class AddressServiceCommunityReq {
    private String methodFromChild;
    private int sellerId;
    private List<Integer> skuIds;
    private String areaCode;

    public String getMethodFromChild() {
        return methodFromChild;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public void setSkuIds(List<Integer> skuIds) {
        this.skuIds = skuIds;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
