/*
 * Result of creating an order: an order number, an int amount, and fields for starting payment
 * such as appId, beneficiary uid, security code, call URL, body, subject and disabled pay ways.
 * Every field is read-only through a getter.
 */
package com.mobile.community.bean.gridshop;

public class CreateOrderRes {
    private String orderNo;
    /**
     * Held as an int, unlike the String applyPrice in SendOrderRefundReq.
     */
    private int amount;
    private String appId;
    private String beneficiaryUid;
    private String securityCode;
    private String callUrl;
    private String body;
    private String subject;
    private String disablePayway;

    public String getOrderNo() {
        return orderNo;
    }

    public int getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getBeneficiaryUid() {
        return beneficiaryUid;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getCallUrl() {
        return callUrl;
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }

    public String getDisablePayway() {
        return disablePayway;
    }
}
