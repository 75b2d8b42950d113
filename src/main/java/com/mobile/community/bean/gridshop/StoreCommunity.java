/*
 * Read-only community entry pairing an area name with a community id, a full name and a short
 * name; nothing in the class assigns the fields.
 */
package com.mobile.community.bean.gridshop;

public class StoreCommunity {
    private String areaName;
    private int communityId;
    private String communityName;
    private String shortName;

    public String getAreaName() {
        return areaName;
    }

    public int getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getShortName() {
        return shortName;
    }
}
