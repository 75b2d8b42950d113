/*
 * Delivery time slot holding start and end as millis and as text, an order cutoff in millis, an
 * enable flag and a time reply object. Selection uses two static counters: each new instance takes
 * the next index, takeToken records that index, and isOwnedToken compares against it.
 */
package com.mobile.community.bean;

import com.google.gson.Gson;
import com.mobile.community.bean.fresh.DeliveryTimeRes;

/**
 * One delivery time slot. Of all slots made since resetIndexToken, one holds the token: that is the
 * selected slot. A slot copied through toString() and Gson gets an index of its own.
 */
public class CommodityDeliveryTime {
    private long startMillis;
    private long endMillis;
    private String startTime;
    private String endTime;
    private long orderLimitMillis;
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

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setTimeRes(DeliveryTimeRes timeRes) {
        this.timeRes = timeRes;
    }

    /**
     * Counts instances made since the last resetIndexToken; each construction takes the current
     * value and then increments it.
     */
    private static int sNextIndex = 0;
    /**
     * -1 means no slot is selected. Instance indexes start at 0, so isOwnedToken is false for
     * every slot until takeToken runs.
     */
    private static int sTokenIndex = -1;

    /**
     * transient keeps the index out of toString's JSON; static fields are left out as well.
     */
    private final transient int index = sNextIndex++;

    public static void resetIndexToken() {
        sNextIndex = 0;
        sTokenIndex = -1;
    }

    public void takeToken() {
        sTokenIndex = index;
    }

    public boolean isOwnedToken() {
        return sTokenIndex == index;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
