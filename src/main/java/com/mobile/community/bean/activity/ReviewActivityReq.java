/*
 * Request body with an activity id and review content, set through setters only.
 */
package com.mobile.community.bean.activity;

public class ReviewActivityReq {
    private int activityId;
    private String reviewContent;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }
}
