/*
 * Request that resets a password with the mobile number, the check code received for it and the
 * new password, tagged with the device id. The method is fixed to the find-password call and has
 * no setter.
 */
package com.mobile.community.bean.login;

public class FindPwdSMSReq {
    private String method = "account.password.findPassword";
    private String mobile;
    private String checkCode;
    private String newPassword;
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

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
