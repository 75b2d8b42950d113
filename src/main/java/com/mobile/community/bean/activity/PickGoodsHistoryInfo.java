/*
 * Holds one history entry: title, card number, redeem code, remark, and the use name, mobile and
 * address. All seven fields are text with getters only, so they stay null unless set from outside.
 */
package com.mobile.community.bean.activity;

public class PickGoodsHistoryInfo {
    private String title;
    private String cardNumber;
    private String redeemCode;
    private String remark;
    private String useName;
    private String useMobile;
    private String useAddress;

    public String getTitle() {
        return title;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getUseName() {
        return useName;
    }

    public String getUseMobile() {
        return useMobile;
    }

    public String getUseAddress() {
        return useAddress;
    }
}
