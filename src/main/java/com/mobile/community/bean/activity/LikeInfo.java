/*
 * Holds one read-only portrait string for a like entry.
 */
package com.mobile.community.bean.activity;

public class LikeInfo {
    private String portrait;

    public String getPortrait() {
        return portrait;
    }
}
