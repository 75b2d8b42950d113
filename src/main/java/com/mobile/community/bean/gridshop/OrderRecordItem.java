/*
 * One order as listed for a store, with its number, statuses, lines, buyer contact and place,
 * payment way, delivery and amounts. Only sellerOrderStatus can change once it is filled, and
 * orders compare by orderNo alone.
 */
package com.mobile.community.bean.gridshop;

import java.util.List;

public class OrderRecordItem {
    private String orderNo;
    private int orderStatus;
    private List<OrderRecordDetail> detail;
    private String reciveName;
    private String phone;
    private int totalAmount;
    private long createTime;
    private int sellerOrderStatus;
    private int payWay;
    private int distribution;
    private String address;
    private String areaName;
    private String communityName;
    private int balanceDeduction;
    private int pointDeduction;
    private int otherPay;

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public List<OrderRecordDetail> getDetail() {
        return detail;
    }

    public String getReciveName() {
        return reciveName;
    }

    public String getPhone() {
        return phone;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getSellerOrderStatus() {
        return sellerOrderStatus;
    }

    /**
     * Changing this leaves equals and hashCode as they were, so an item can be updated while it
     * sits in a set or map.
     */
    public void setSellerOrderStatus(int sellerOrderStatus) {
        this.sellerOrderStatus = sellerOrderStatus;
    }

    public int getPayWay() {
        return payWay;
    }

    public int getDistribution() {
        return distribution;
    }

    public String getAddress() {
        return address;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getBalanceDeduction() {
        return balanceDeduction;
    }

    public int getPointDeduction() {
        return pointDeduction;
    }

    public int getOtherPay() {
        return otherPay;
    }

    /** The same order, by orderNo: the tabs of the store's orders each hold their own copy. */
    @Override
    public boolean equals(Object o) {
        // An item whose orderNo is null matches nothing else: two such items are equal only when
        // they are the same object.
        return this == o || o instanceof OrderRecordItem && orderNo != null && orderNo.equals(((OrderRecordItem) o).orderNo);
    }

    @Override
    public int hashCode() {
        // Hashes orderNo alone, matching equals, and every item without a number gets 0; copies
        // with orderNo "A1" but different statuses hash alike.
        return orderNo == null ? 0 : orderNo.hashCode();
    }
}
