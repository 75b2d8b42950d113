/*
 * Seller information for delivery: logo and detail page URLs, a float evaluate score, a long
 * seller id, the seller name and an int transportTime. The accessors store and return values
 * unchanged with no validation, so callers get the server's raw values, including 0 or null for
 * anything missing.
 */
package com.mobile.community.bean;

public class DeliverySeller {
    private String logo;
    private float evaluate;
    private String detailUrl;
    private long sellerId;
    private String sellerName;
    private int transportTime;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public float getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(float evaluate) {
        this.evaluate = evaluate;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public int getTransportTime() {
        return transportTime;
    }

    public void setTransportTime(int transportTime) {
        this.transportTime = transportTime;
    }
}
