/*
 * Holds seven read-only strings for a payment call, among them a prepay id, a nonce, a timestamp
 * and a signature. timestamp is text, not a number. With no setters, values arrive only by
 * reflection or deserialization.
 */
package com.mobile.community.bean;

public class TenPayInfos {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String extension;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getExtension() {
        return extension;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
