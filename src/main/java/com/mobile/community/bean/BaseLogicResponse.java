/*
 * Reply holding only an integer result_code, read through getResult_code.
 */
package com.mobile.community.bean;

public class BaseLogicResponse {
    private int result_code;

    public int getResult_code() {
        return result_code;
    }
}
