/*
 * Holds one read-only total balance, kept as text rather than a number.
 */
package com.mobile.community.bean.activity;

public class AccountInfoRes {
    private String totalBalance;

    public String getTotalBalance() {
        return totalBalance;
    }
}
