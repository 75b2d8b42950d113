/*
 * A found user with a mobile number and a nickname, both read-only.
 */
package com.mobile.community.bean.card;

public class SearchUser {
    private String mobile;
    private String nickname;

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }
}
