/*
 * Holds one bank name from a response, with a getter only.
 */
package com.mobile.community.bean.activity;

public class PropertyFindCardNoRes {
    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
