/*
 * Holds read-only header data for one circle: background image, name and topic count. The join
 * flag and people count have setters, so those two can be changed in place.
 */
package com.mobile.community.bean.circle;

public class CircleDetail {
    /**
     * Stored as an int rather than a boolean, and setJoinFlag stores any value without checking
     * it.
     */
    private int joinFlag;
    private String bgimage;
    private String circleName;
    private int peopleCount;
    private int topicCount;

    public int getJoinFlag() {
        return joinFlag;
    }

    public void setJoinFlag(int joinFlag) {
        this.joinFlag = joinFlag;
    }

    public String getBgimage() {
        return bgimage;
    }

    public String getCircleName() {
        return circleName;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getTopicCount() {
        return topicCount;
    }
}
