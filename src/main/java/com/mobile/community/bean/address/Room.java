package com.mobile.community.bean.address;

public class Room {
    private String name;
    private int communityId;
    private int buildId;
    private int buildUnitId;
    private int id;

    public String getName() {
        return name;
    }

    public int getCommunityId() {
        return communityId;
    }

    public int getBuildId() {
        return buildId;
    }

    public int getBuildUnitId() {
        return buildUnitId;
    }

    public int getId() {
        return id;
    }
}
