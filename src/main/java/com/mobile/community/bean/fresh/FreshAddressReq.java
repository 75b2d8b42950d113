/*
 * Request for a user's delivery addresses for one seller and a set of sku ids. The fields are only
 * set, and getMethodFromChild gives BaseBeanReq a fixed method name.
 */
package com.mobile.community.bean.fresh;

import com.mobile.community.bean.BaseBeanReq;
import java.util.List;

public class FreshAddressReq extends BaseBeanReq {
    private int sellerId;
    private List<Integer> skuIds;

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public void setSkuIds(List<Integer> skuIds) {
        this.skuIds = skuIds;
    }

    @Override
    public String getMethodFromChild() {
        return "eshop.reviveAddressService.addresses";
    }
}
