/*
 * Reply to a check-code request, holding a single int code read through getCode.
 */
package com.mobile.community.bean.login;

public class VerifyPhoneLoginCodeRes {
    private int code;

    public int getCode() {
        return code;
    }
}
