/*
 * Refund request for one sku of an order: order id, sku id, reason, remk, the amount asked for and
 * image strings. All are set through setters and never read in this class.
 */
package com.mobile.community.bean.circle;

import java.util.List;

public class SendOrderRefundReq {
    private int orderId;
    private int skuId;
    private String reason;
    private String remk;
    /**
     * The amount is kept as a String, so whatever text the caller passes is stored unchanged.
     */
    private String applyPrice;
    private List<String> images;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemk(String remk) {
        this.remk = remk;
    }

    public void setApplyPrice(String applyPrice) {
        this.applyPrice = applyPrice;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
