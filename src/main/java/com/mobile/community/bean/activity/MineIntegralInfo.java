/*
 * Holds one read-only total credit, kept as text.
 */
package com.mobile.community.bean.activity;

public class MineIntegralInfo {
    private String totalCredit;

    public String getTotalCredit() {
        return totalCredit;
    }
}
