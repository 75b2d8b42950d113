/*
 * Payment request to a seller, holding the seller id and the amount as a double, both set through
 * setters only.
 */
package com.mobile.community.bean;

public class BusinessPayReq {
    private int sellerId;
    private double tradingAmount;

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public void setTradingAmount(double tradingAmount) {
        this.tradingAmount = tradingAmount;
    }
}
