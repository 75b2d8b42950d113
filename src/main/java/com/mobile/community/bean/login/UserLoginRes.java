/*
 * Login reply: the user's uid, an access token, an int login count and the mobile number, all
 * read-only.
 */
package com.mobile.community.bean.login;

public class UserLoginRes {
    private String uid;
    private String accessToken;
    private int loginCount;
    private String mobile;

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public String getMobile() {
        return mobile;
    }
}
