/*
 * Holds isUnionCommunity as an int and a phone string, both read-only here.
 */
package com.mobile.community.bean;

public class GetCommunityById {
    private int isUnionCommunity;
    private String phone;

    public int getIsUnionCommunity() {
        return isUnionCommunity;
    }

    public String getPhone() {
        return phone;
    }
}
