/*
 * Write-only paging request for one talent's reviews: talentId, pageIndex and pageSize, each 0
 * until its setter runs.
 */
package com.mobile.community.bean.talent;

public class TalentReviewsReq {
    private int pageIndex;
    private int talentId;
    private int pageSize;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTalentId(int talentId) {
        this.talentId = talentId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
