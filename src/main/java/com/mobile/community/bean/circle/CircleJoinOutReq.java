/*
 * Request for joining or leaving a circle, holding a circle id, a community id and an int type.
 * All three are set through setters and never read in this class.
 */
package com.mobile.community.bean.circle;

public class CircleJoinOutReq {
    private int circleId;
    private int communityId;
    private int type;

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
