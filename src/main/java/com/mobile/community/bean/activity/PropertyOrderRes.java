/*
 * Holds the reply to a property order: a new-pay flag, order and pay-order numbers, app and
 * merchant ids, a secret code, a callback URL and disabled payways.
 */
package com.mobile.community.bean.activity;

public class PropertyOrderRes {
    private int isNewPay;
    private String orderNo;
    private String appId;
    private String merchantId;
    private String secretCode;
    private String callUrl;
    private String disablePayway;
    /**
     * Sits beside orderNo as a second order number; PrestoreFeeRes keeps the same pair.
     */
    private String payOrderNo;

    public int getIsNewPay() {
        return isNewPay;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getSecretCode() {
        return secretCode;
    }

    public String getCallUrl() {
        return callUrl;
    }

    public String getDisablePayway() {
        return disablePayway;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }
}
