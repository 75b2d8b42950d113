/*
 * Request for an order's price: coupon id, source type, seller id, the goods lines as SendGoodsReq
 * entries and an order number. Every field is only set here, and getMethodFromChild gives
 * BaseBeanReq a fixed method name.
 */
package com.mobile.community.bean.fresh;

import com.mobile.community.bean.BaseBeanReq;
import com.mobile.community.bean.circle.SendGoodsReq;
import java.util.List;

public class OrderPriceReq extends BaseBeanReq {
    private int couponsId;
    private int sourceType;
    private int sellerId;
    private List<SendGoodsReq> goods;
    private String orderNo;

    public void setCouponsId(int couponsId) {
        this.couponsId = couponsId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    /**
     * Keeps the given list reference rather than a copy.
     */
    public void setGoods(List<SendGoodsReq> goods) {
        this.goods = goods;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String getMethodFromChild() {
        return "eshop.OrderService.orderPrice";
    }
}
