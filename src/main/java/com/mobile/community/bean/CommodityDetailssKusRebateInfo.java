/*
 * Rebate data attached to commodity details: an int rebateAmount, a rebateIndexUrl string and an
 * int rebateLimitBuy. There are only plain getters and setters with no checks, so unset ints read
 * as 0 and the URL as null.
 */
package com.mobile.community.bean;

/**
 * CommodityDetailssKusRebateInfo
 * 商品详细信息返利信息
 */
public class CommodityDetailssKusRebateInfo {
    private int rebateAmount;
    private String rebateIndexUrl;
    private int rebateLimitBuy;

    public int getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(int rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public String getRebateIndexUrl() {
        return rebateIndexUrl;
    }

    public void setRebateIndexUrl(String rebateIndexUrl) {
        this.rebateIndexUrl = rebateIndexUrl;
    }

    public int getRebateLimitBuy() {
        return rebateLimitBuy;
    }

    public void setRebateLimitBuy(int rebateLimitBuy) {
        this.rebateLimitBuy = rebateLimitBuy;
    }
}
