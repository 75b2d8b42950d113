/*
 * Holds four text values from a server response, with getters only, so each stays null unless set
 * from outside the class; smsLoginEnabled is text, not a boolean, so callers compare strings.
 */
package com.mobile.community.bean.activity;

public class MySettingPhoneRes {
    private String appDict;
    private String servicePhone;
    private String jeezFeePageTip;
    private String smsLoginEnabled;

    public String getAppDict() {
        return appDict;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getJeezFeePageTip() {
        return jeezFeePageTip;
    }

    public String getSmsLoginEnabled() {
        return smsLoginEnabled;
    }
}
