/*
 * Wraps a read-only list of ActivityReview entries, null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class ActivityReviewsRes {
    private List<ActivityReview> infos;

    public List<ActivityReview> getInfos() {
        return infos;
    }
}
