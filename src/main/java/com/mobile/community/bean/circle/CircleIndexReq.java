/*
 * Request holding a circle id and a community id. Both are set through setters and never read by
 * this class.
 */
package com.mobile.community.bean.circle;

public class CircleIndexReq {
    private int circleId;
    private int communityId;

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }
}
