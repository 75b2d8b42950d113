/*
 * Holds one activity idea as a Serializable value: id, name, location and type names, remark, send
 * time, portrait, like flag and count, and a contentTextExpand flag. The like values and the
 * expand flag have setters so they can change after loading; the other fields are read-only.
 */
package com.mobile.community.bean.collectionactivities;

import java.io.Serializable;

public class ActivitiesIdea implements Serializable {
    /**
     * Declared explicitly so that the serialization ID stays the same when the class is recompiled
     * or its methods change.
     */
    private static final long serialVersionUID = 1L;
    private int likeFlag;
    private int likeCount;
    private int activityIdeaId;
    private String name;
    private String locationName;
    private String activityTypeName;
    private String remark;
    private long sendTime;
    private String portrait;
    /**
     * Not transient, so it is written along with the other fields when an instance is serialized.
     */
    private boolean contentTextExpand;

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getActivityIdeaId() {
        return activityIdeaId;
    }

    public String getName() {
        return name;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public String getRemark() {
        return remark;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getPortrait() {
        return portrait;
    }

    public boolean isContentTextExpand() {
        return contentTextExpand;
    }

    public void setContentTextExpand(boolean contentTextExpand) {
        this.contentTextExpand = contentTextExpand;
    }
}
