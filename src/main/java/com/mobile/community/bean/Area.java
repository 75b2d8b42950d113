/*
 * Community entry that pairs an integer id with a display name.
 */
package com.mobile.community.bean;

public class Area {

    private int communityId;
    private String communityName;

    public int getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }
}
