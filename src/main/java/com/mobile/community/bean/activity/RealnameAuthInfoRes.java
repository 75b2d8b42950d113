/*
 * Holds real name, id card, phone and time; being Serializable without a serialVersionUID, its id
 * is computed from the class shape and changes when the fields change.
 */
package com.mobile.community.bean.activity;

import java.io.Serializable;

public class RealnameAuthInfoRes implements Serializable {
    private String realName;
    private String idCard;
    private String phoneNumber;
    private String createTime;

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCreateTime() {
        return createTime;
    }
}
