/*
 * Write-only request pairing a talentId with review text; unset fields stay 0 and null.
 */
package com.mobile.community.bean.talent;

public class TalentDetailReviewReq {
    private int talentId;
    private String reviewContent;

    public void setTalentId(int talentId) {
        this.talentId = talentId;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }
}
