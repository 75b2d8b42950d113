/*
 * Summary of one activity for a list: its name, creator, time and image, its id, flags and status
 * as ints, and an apply count.
 */
package com.mobile.community.bean.activity;

public class Activitie {
    private int applyCount;
    private String imageUrl;
    private String name;
    private String creator;
    private String time;
    private int topFlag;
    private int actionFlag;
    private int activityId;
    private int status;

    public int getApplyCount() {
        return applyCount;
    }

    /**
     * applyCount is the only field with a setter, so it is the only value callers can change
     * without reflection.
     */
    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public String getTime() {
        return time;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public int getActionFlag() {
        return actionFlag;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getStatus() {
        return status;
    }
}
