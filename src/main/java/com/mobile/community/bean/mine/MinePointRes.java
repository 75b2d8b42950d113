/*
 * Reply holding the user's total credit as a long, read-only.
 */
package com.mobile.community.bean.mine;

public class MinePointRes {
    private long totalCredit;

    public long getTotalCredit() {
        return totalCredit;
    }
}
