package com.mobile.community.bean;

import com.mobile.community.bean.fresh.DeliveryTimeRes;

public class CommodityDeliveryTime {
    private long startMillis;
    private long endMillis;
    private String startTime;
    private String endTime;
    private long orderLimitMillis;
    private boolean ownedToken;
    private boolean enable;
    private DeliveryTimeRes timeRes;

    public long getStartMillis() {
        return startMillis;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public void setEndMillis(long endMillis) {
        this.endMillis = endMillis;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getOrderLimitMillis() {
        return orderLimitMillis;
    }

    public void setOrderLimitMillis(long orderLimitMillis) {
        this.orderLimitMillis = orderLimitMillis;
    }

    public boolean isOwnedToken() {
        return ownedToken;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setTimeRes(DeliveryTimeRes timeRes) {
        this.timeRes = timeRes;
    }
}
