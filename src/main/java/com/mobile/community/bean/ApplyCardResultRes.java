/*
 * Card application result: an integer abnormal flag and a message.
 */
package com.mobile.community.bean;

public class ApplyCardResultRes {
    private int abnormal;
    private String message;

    public int getAbnormal() {
        return abnormal;
    }

    public String getMessage() {
        return message;
    }
}
