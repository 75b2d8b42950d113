/*
 * Login request that sends SMS content and a device id under the shared doLogin method; unlike the
 * other doLogin requests shown, it has no loginType field.
 */
package com.mobile.community.bean.login;

public class SmsOneKeyLoginReq {
    private String method = "account.login.doLogin";
    private String smsContent;
    private String deviceId;

    public String getMethod() {
        return method;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
