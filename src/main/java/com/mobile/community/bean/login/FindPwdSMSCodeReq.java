/*
 * Request that sends the password-recovery check code to a mobile number, with its phone code and
 * device id. Unlike most requests here, the method has a setter, so the default call name can be
 * replaced.
 */
package com.mobile.community.bean.login;

public class FindPwdSMSCodeReq {
    private String method = "account.password.sendCheckCode";
    private String mobile;
    private String phoneCode;
    private String deviceId;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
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
