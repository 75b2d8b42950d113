/*
 * Carries a single tip string, exposed read-only through getTip.
 */
package com.mobile.community.bean;

public class GetTipByCodeAndCommIdRes {
    private String tip;

    public String getTip() {
        return tip;
    }
}
