/*
 * Holds order results: callUrl, payOrderNo, orderNo, appId, securityCode and disablePayway. All
 * are strings with getters only, so this class never changes them after they are filled.
 */
package com.mobile.community.bean;

public class RewardOrderRes {
    private String callUrl;
    private String payOrderNo;
    private String orderNo;
    private String appId;
    private String securityCode;
    private String disablePayway;

    public String getCallUrl() {
        return callUrl;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getDisablePayway() {
        return disablePayway;
    }
}
