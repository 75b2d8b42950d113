/*
 * Request for account-and-password login: the method is fixed to the doLogin call and loginType to
 * 1, while the account, password, captcha and device id are filled by setters.
 */
package com.mobile.community.bean.login;

public class AccountPwdLoginReq {
    private String method = "account.login.doLogin";
    private int loginType = 1;
    private String account;
    private String password;
    private String captcha;
    private String deviceId;

    public String getMethod() {
        return method;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
