/*
 * Read-only qrcode text and invite code, both strings with no setters.
 */
package com.mobile.community.bean.activity;

public class InviteNeighborInfoRes {
    private String qrcode;
    private String invateCode;

    public String getQrcode() {
        return qrcode;
    }

    public String getInvateCode() {
        return invateCode;
    }
}
