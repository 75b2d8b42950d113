/*
 * Plain holder for the token-renewal reply; both fields stay null until their setters run, and
 * nothing here checks or compares them.
 */
package com.jalvono.community.model;

/**
 * Reply of account.login.delayAccessToken: the renewed token and its user.
 */
public class DelayAccessTokenResp {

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
