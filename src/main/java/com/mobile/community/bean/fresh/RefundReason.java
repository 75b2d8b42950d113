/*
 * Holds one refund reason choice: a display name and its int id, both read-only.
 */
package com.mobile.community.bean.fresh;

public class RefundReason {
    private String name;
    private int reasonId;

    public String getName() {
        return name;
    }

    public int getReasonId() {
        return reasonId;
    }
}
