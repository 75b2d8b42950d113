/*
 * Total balance as text and isSetPass as an int flag, both read-only.
 */
package com.mobile.community.bean.activity;

public class MineBalanceInfo {
    private String totalBalance;
    private int isSetPass;

    public String getTotalBalance() {
        return totalBalance;
    }

    public int getIsSetPass() {
        return isSetPass;
    }
}
