/*
 * Carries one qrCode string, read-only through getQrCode.
 */
package com.mobile.community.bean;

public class MyQrcodeRes {
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }
}
