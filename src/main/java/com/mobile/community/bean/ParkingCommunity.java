/*
 * Pairs a community id with its shortName, both read-only in this class.
 */
package com.mobile.community.bean;

public class ParkingCommunity {
    private int communityId;
    private String shortName;

    public int getCommunityId() {
        return communityId;
    }

    public String getShortName() {
        return shortName;
    }
}
