package com.mobile.community.bean.activity;

public class PaymentRecordInfo {
    private String orderNo;
    private String subject;
    private int amount;
    private String createTime;
    private String payTime;
    private int payStatus;
    private int balanceDeduction;
    private int pointDeduction;
    private int orderType;

    public String getOrderNo() {
        return orderNo;
    }

    public String getSubject() {
        return subject;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getBalanceDeduction() {
        return balanceDeduction;
    }

    public int getPointDeduction() {
        return pointDeduction;
    }

    public int getOrderType() {
        return orderType;
    }
}
