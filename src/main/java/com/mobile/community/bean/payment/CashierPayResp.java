/*
 * Cashier payment reply: a sub code and sub message, a payment status and an app pay request, all
 * kept as read-only strings.
 */
package com.mobile.community.bean.payment;

public class CashierPayResp {
    private String subCode;
    private String payStatus;
    private String appPayRequest;
    private String subMsg;

    public String getSubCode() {
        return subCode;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getAppPayRequest() {
        return appPayRequest;
    }

    public String getSubMsg() {
        return subMsg;
    }
}
