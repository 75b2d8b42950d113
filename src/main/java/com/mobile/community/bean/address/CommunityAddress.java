/*
 * One saved address of the user, locating a room by community, group, building, unit and room ids,
 * plus a short display name and a default flag.
 */
package com.mobile.community.bean.address;

public class CommunityAddress {
    /**
     * Kept as an int flag rather than a boolean; this class does not interpret its values.
     */
    private int isDefault;
    private int id;
    private int communityId;
    private int buildId;
    private int buildUnitId;
    private int roomId;
    private int groupId;
    private String shortName;

    public int getIsDefault() {
        return isDefault;
    }

    public int getId() {
        return id;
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

    public int getRoomId() {
        return roomId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getShortName() {
        return shortName;
    }
}
