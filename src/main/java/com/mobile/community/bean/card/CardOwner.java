/*
 * Holds one nickname string, read through getNickname.
 */
package com.mobile.community.bean.card;

public class CardOwner {

    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
