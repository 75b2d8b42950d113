/*
 * Holds a single unionpayUrl string, which stays null until setUnionpayUrl runs.
 */
package com.mobile.community.bean;

public class UnionWapPayInfos {

    private String unionpayUrl;

    public String getUnionpayUrl() {
        return unionpayUrl;
    }

    public void setUnionpayUrl(String unionpayUrl) {
        this.unionpayUrl = unionpayUrl;
    }
}
