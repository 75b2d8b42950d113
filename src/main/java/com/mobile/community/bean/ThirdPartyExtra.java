/*
 * A read-only link page code with its params, both kept as plain strings.
 */
package com.mobile.community.bean;

public class ThirdPartyExtra {
    private String linkPageCode;
    private String params;

    public String getLinkPageCode() {
        return linkPageCode;
    }

    public String getParams() {
        return params;
    }
}
