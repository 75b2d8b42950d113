/*
 * Two read-only strings, extra and from; extra is kept as raw text rather than as a
 * ThirdPartyExtra object.
 */
package com.mobile.community.bean;

public class ThirdParty {
    private String extra;
    private String from;

    public String getExtra() {
        return extra;
    }

    public String getFrom() {
        return from;
    }
}
