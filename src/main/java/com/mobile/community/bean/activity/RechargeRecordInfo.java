/*
 * Holds one recharge record: order number, mobile, deno, other pay, creation and pay times, status
 * text, two deductions, type and pay type.
 */
package com.mobile.community.bean.activity;

public class RechargeRecordInfo {
    private String orderNo;
    private String mobile;
    private String deno;
    private String otherPay;
    /**
     * The two times are longs, while deno, otherPay and both deductions are strings, so amounts
     * need parsing before arithmetic, unlike the int deductions in PaymentRecordInfo.
     */
    private long createTime;
    private long payTime;
    /**
     * Status arrives as ready text, so no numeric status mapping happens here.
     */
    private String statusStr;
    private String balanceDeduction;
    private String pointDeduction;
    private String type;
    private String payType;

    public String getOrderNo() {
        return orderNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDeno() {
        return deno;
    }

    public String getOtherPay() {
        return otherPay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getBalanceDeduction() {
        return balanceDeduction;
    }

    public String getPointDeduction() {
        return pointDeduction;
    }

    public String getType() {
        return type;
    }

    public String getPayType() {
        return payType;
    }
}
