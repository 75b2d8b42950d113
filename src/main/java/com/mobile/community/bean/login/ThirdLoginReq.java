/*
 * Third-party login request under the shared doLogin method: the uid, loginType and unionid can be
 * read back, while the access token, au_content and device id are write-only.
 */
package com.mobile.community.bean.login;

public class ThirdLoginReq {
    private String uid;
    /**
     * Not preset here, unlike the password and check-code login requests, which fix loginType at 1
     * and 2; the caller must set it or it stays 0.
     */
    private int loginType;
    private String unionid;
    private String method = "account.login.doLogin";
    private String access_token;
    private String au_content;
    private String deviceId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getMethod() {
        return method;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAu_content(String au_content) {
        this.au_content = au_content;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
