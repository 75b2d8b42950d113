/*
 * Reply data holding an access token and a user id, read through getters only.
 */
package com.mobile.community.bean;

public class ActivateAccessTokenRes {
    private String accessToken;
    private String uid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }
}
