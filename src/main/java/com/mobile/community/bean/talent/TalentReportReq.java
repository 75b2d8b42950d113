/*
 * Write-only request pairing a talentId with free-text reportReason; unset fields stay 0 and null.
 */
package com.mobile.community.bean.talent;

public class TalentReportReq {
    private int talentId;
    private String reportReason;

    public void setTalentId(int talentId) {
        this.talentId = talentId;
    }

    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }
}
