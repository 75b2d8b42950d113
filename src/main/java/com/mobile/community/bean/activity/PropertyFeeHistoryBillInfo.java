/*
 * Holds one historical property-fee bill: totals as ints, a pay time as text, a pay status code
 * and the bill's fee item list.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class PropertyFeeHistoryBillInfo {
    /**
     * Amounts are ints, unlike the double amounts in PropertyFeeInfo, so these fields hold no
     * fractional part.
     */
    private int totalAmount;
    private int arrearsAmount;
    private int totalLateFee;
    /**
     * Pay time is stored as a String, with no parsing or format check here.
     */
    private String payTime;
    private int payStatus;
    /**
     * The setter and getter pass the item list by reference, without copying or checking it.
     */
    private List<PropertyFeeInfoItem> body;

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getArrearsAmount() {
        return arrearsAmount;
    }

    public void setArrearsAmount(int arrearsAmount) {
        this.arrearsAmount = arrearsAmount;
    }

    public int getTotalLateFee() {
        return totalLateFee;
    }

    public void setTotalLateFee(int totalLateFee) {
        this.totalLateFee = totalLateFee;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public List<PropertyFeeInfoItem> getBody() {
        return body;
    }

    public void setBody(List<PropertyFeeInfoItem> body) {
        this.body = body;
    }
}
