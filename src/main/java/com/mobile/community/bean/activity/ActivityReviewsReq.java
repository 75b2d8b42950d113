/*
 * Paging request for an activity's reviews; it has setters only, so unset ints stay 0.
 */
package com.mobile.community.bean.activity;

public class ActivityReviewsReq {
    private int activityId;
    private int pageIndex;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
