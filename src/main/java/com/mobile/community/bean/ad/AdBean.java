/*
 * Carries a single string key1, exposed read-only through getKey1.
 */
package com.mobile.community.bean.ad;

public class AdBean {
    private String key1;

    public String getKey1() {
        return key1;
    }
}
