/*
 * Holds one circle in a neighbourhood list: id, name, description, member count and logo URL, all
 * read-only. The join flag has a setter so it can be switched in place.
 */
package com.mobile.community.bean.circle;

public class NeighborhoodCircle {
    private int circleId;
    /**
     * Stored as an int, and setJoinFlag writes whatever value it is given.
     */
    private int joinFlag;
    private String circleName;
    private String description;
    private int peopleCount;
    private String logoUrl;

    public int getCircleId() {
        return circleId;
    }

    public int getJoinFlag() {
        return joinFlag;
    }

    public void setJoinFlag(int joinFlag) {
        this.joinFlag = joinFlag;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getDescription() {
        return description;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
