/*
 * Holds one prestore record: amount, remark and a long pay time, all read-only.
 */
package com.mobile.community.bean.activity;

public class PropertyFeePrestoreRecordInfo {

    /** 预存金额（分） */
    private long amount;
    private String remark;
    private long payTime;

    /**
     * Returns the raw count, so 1050 shows as 10.50 after dividing by 100.
     */
    public long getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public long getPayTime() {
        return payTime;
    }
}
