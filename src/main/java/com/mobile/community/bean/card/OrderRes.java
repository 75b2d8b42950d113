/*
 * Order data: total money, order and pay order numbers, app id, beneficiary uid, random code,
 * callback URL, goods description, subject and disabled pay ways.
 */
package com.mobile.community.bean.card;

public class OrderRes {
    /**
     * totalMoney is a long, and this class does not convert it.
     */
    private long totalMoney;
    private String orderNo;
    private String appId;
    private String beneficiaryUid;
    private String randomCode;
    private String callBackUrl;
    private String goodDes;
    private String subject;
    private String disablePayWay;
    /**
     * payOrderNo is kept apart from orderNo; both are plain strings.
     */
    private String payOrderNo;

    public long getTotalMoney() {
        return totalMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getBeneficiaryUid() {
        return beneficiaryUid;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getGoodDes() {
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
