/*
 * A room that repeats the ids of its community, building and unit, so one Room alone tells where
 * it lies. Serializable with version 1.
 */
package com.mobile.community.bean.address;

import java.io.Serializable;

public class Room implements Serializable {
    private static final long serialVersionUID = 1L;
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
