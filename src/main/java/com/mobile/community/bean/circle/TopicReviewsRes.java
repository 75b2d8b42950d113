/*
 * Wraps a list of MyReview entries in its single field, infos.
 */
package com.mobile.community.bean.circle;

import java.util.List;

public class TopicReviewsRes {
    private List<MyReview> infos;

    public List<MyReview> getInfos() {
        return infos;
    }
}
