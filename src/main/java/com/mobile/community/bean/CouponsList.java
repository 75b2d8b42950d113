/*
 * Holds one coupon entry: its batch code, a name, a receive flag and the values for the next
 * discount tier. currValidAmount means an amount for spend-and-reduce coupons but a discount value
 * for spend-and-discount coupons, so it has to be read together with the coupon kind.
 * nextRatePrice is the only double here; the other numbers are ints, and none are range-checked.
 */
package com.mobile.community.bean;

/**
 * CouponsList
 * 优惠券列表
 */
public class CouponsList {
    private String batchCode;// 优惠券批次号
    private String name;
    private int receiveFlag;
    private int currValidAmount;	//当前可用金额（满减）  或者可用折扣  （满折）
    private int nextNeed; // 距下一档缺少金额
    private double nextRatePrice; // 下一档打折值

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getReceiveFlag() {
        return receiveFlag;
    }

    public void setReceiveFlag(int receiveFlag) {
        this.receiveFlag = receiveFlag;
    }

    public int getCurrValidAmount() {
        return currValidAmount;
    }

    public void setCurrValidAmount(int currValidAmount) {
        this.currValidAmount = currValidAmount;
    }

    public int getNextNeed() {
        return nextNeed;
    }

    public void setNextNeed(int nextNeed) {
        this.nextNeed = nextNeed;
    }

    public double getNextRatePrice() {
        return nextRatePrice;
    }

    public void setNextRatePrice(double nextRatePrice) {
        this.nextRatePrice = nextRatePrice;
    }
}
