package com.mobile.community.bean.card;

import java.util.List;

public class OrderRes {
    private long totalMoney;
    private String orderNo;
    private int appId;
    private int beneficiaryUid;
    private String randomCode;
    private String callBackUrl;
    private List<Object> goodDes;
    private String subject;
    private String disablePayWay;
    private String payOrderNo;

    public long getTotalMoney() {
        return totalMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getAppId() {
        return appId;
    }

    public int getBeneficiaryUid() {
        return beneficiaryUid;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public List<Object> getGoodDes() {
        return goodDes;
    }

    public String getSubject() {
        return subject;
    }

    public String getDisablePayWay() {
        return disablePayWay;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }
}
