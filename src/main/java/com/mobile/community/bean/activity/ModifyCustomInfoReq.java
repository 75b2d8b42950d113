/*
 * Request for changing a customer's gender, portrait, nickname and name, filled through setters
 * only. gender stays 0 and the strings stay null when not set.
 */
package com.mobile.community.bean.activity;

public class ModifyCustomInfoReq {
    private int gender;
    private String portrait;
    private String nickname;
    private String name;

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setName(String name) {
        this.name = name;
    }
}
