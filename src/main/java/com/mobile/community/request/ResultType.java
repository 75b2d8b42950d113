/*
 * Holds one integer result type, read and written through its getter and setter.
 */
package com.mobile.community.request;

/**
 * 通用操作结果
 */
public class ResultType {

    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
