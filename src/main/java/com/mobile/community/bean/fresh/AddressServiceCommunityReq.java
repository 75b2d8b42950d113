/*
 * Request listing the communities a seller delivers to, for given sku ids and an area code. Its
 * fields are only set here, and getMethodFromChild gives BaseBeanReq a fixed method name string.
 */
package com.mobile.community.bean.fresh;

import com.mobile.community.bean.BaseBeanReq;
import java.util.List;

public class AddressServiceCommunityReq extends BaseBeanReq {
    private int sellerId;
    private List<Integer> skuIds;
    private String areaCode;

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public void setSkuIds(List<Integer> skuIds) {
        this.skuIds = skuIds;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    public String getMethodFromChild() {
        return "eshop.reviveAddressService.listSellerSendComms";
    }
}
