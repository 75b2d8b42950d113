/*
 * Phone login with a check code: sent under doLogin with loginType fixed at 2
 * (account-and-password login uses 1), plus the code, mobile, phone code and device id.
 */
package com.mobile.community.bean.login;

public class VerifyPhoneLoginReq {
    private String method = "account.login.doLogin";
    private int loginType = 2;
    /**
     * Spelled checkcode in lower case, unlike the checkCode field in the register and
     * find-password requests.
     */
    private String checkcode;
    private String mobile;
    private String phoneCode;
    private String deviceId;

    public String getMethod() {
        return method;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
