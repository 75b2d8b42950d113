/*
 * Response with a total count and a portrait string, both read-only.
 */
package com.mobile.community.bean.bighoursekeeper;

public class MessageRes {
    private int total;
    private String portrait;

    public int getTotal() {
        return total;
    }

    public String getPortrait() {
        return portrait;
    }
}
