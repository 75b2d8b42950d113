/*
 * Response wrapper holding TalentReviewItem rows under infos, returned without copying.
 */
package com.mobile.community.bean.talent;

import java.util.List;

public class TalentReviews {
    private List<TalentReviewItem> infos;

    public List<TalentReviewItem> getInfos() {
        return infos;
    }
}
