/*
 * Registration request: a mobile number with its phone code, plus a check code, password, invite
 * code and device id, each set through a setter.
 */
package com.mobile.community.bean.login;

public class RegisterCommitReq {
    /**
     * This field has no setter, so every instance targets the same call, and getMethod is the only
     * reader.
     */
    private String method = "account.register.reg";
    private String mobile;
    private String checkCode;
    private String password;
    private String inviteCode;
    private String phoneCode;
    private String deviceId;

    public String getMethod() {
        return method;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
