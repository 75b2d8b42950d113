package com.jalvono.account.model;

/**
 * 登录接口（account.login.doLogin 等）返回的令牌与用户 id
 */
public class LoginResp {

    private String accessToken;
    private String uid;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
