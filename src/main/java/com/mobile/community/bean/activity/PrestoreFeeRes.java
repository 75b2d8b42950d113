/*
 * Holds the reply to a prestore fee request: a new-pay flag, two order numbers, app and
 * beneficiary ids, a security code, a callback URL, disabled payways and the customer's name and
 * phone.
 */
package com.mobile.community.bean.activity;

public class PrestoreFeeRes {
    /**
     * An int, not a boolean, so callers compare it against numeric values.
     */
    private int isNewPay;
    private String payOrderNo;
    private String orderNo;
    private String appId;
    private String beneficiaryUid;
    /**
     * Held as text with a getter and no other handling in this class.
     */
    private String securityCode;
    private String callUrl;
    private String disablePayway;
    private String customerName;
    private String phoneNumber;

    public int getIsNewPay() {
        return isNewPay;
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

    public String getBeneficiaryUid() {
        return beneficiaryUid;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getCallUrl() {
        return callUrl;
    }

    public String getDisablePayway() {
        return disablePayway;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
