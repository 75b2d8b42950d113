/*
 * Holds an int cmd plus url, bid and params strings, all read-only. These are the same four names
 * JMsgRes carries.
 */
package com.mobile.community.bean;

public class SchemeParam {
    private int cmd;
    private String url;
    private String bid;
    private String params;

    public int getCmd() {
        return cmd;
    }

    public String getUrl() {
        return url;
    }

    public String getBid() {
        return bid;
    }

    public String getParams() {
        return params;
    }
}
