/*
 * Holds a single code value, read back through getCode.
 */
package com.mobile.community.bean;

public class AdCodeReq {
    private String code;

    public String getCode() {
        return code;
    }
}
