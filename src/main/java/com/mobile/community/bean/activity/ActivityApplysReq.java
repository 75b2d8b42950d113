/*
 * Paging request for an activity's applications, with setters only. Unset ints stay 0, and values
 * are read back only by reflection.
 */
package com.mobile.community.bean.activity;

public class ActivityApplysReq {
    private int activityId;
    private int pageIndex;
    private int pageSize;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
