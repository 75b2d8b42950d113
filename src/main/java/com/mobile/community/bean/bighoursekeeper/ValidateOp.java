/*
 * Result of a check: an int flag with a message beside it.
 */
package com.mobile.community.bean.bighoursekeeper;

public class ValidateOp {
    private int flag;
    private String msg;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
