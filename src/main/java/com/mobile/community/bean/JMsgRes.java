/*
 * Holds a message with an int cmd plus bid, url, params and msgUid strings.
 */
package com.mobile.community.bean;

public class JMsgRes {
    private int cmd;
    private String bid;
    private String url;
    private String params;
    private String msgUid;

    public int getCmd() {
        return cmd;
    }

    public String getBid() {
        return bid;
    }

    /**
     * bid is the only field that callers can overwrite after the object is filled.
     */
    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }

    public String getMsgUid() {
        return msgUid;
    }
}
