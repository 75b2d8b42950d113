/*
 * Write-only request pairing a talentId with a long amount; both default to 0.
 */
package com.mobile.community.bean.talent;

public class TalentRewardReq {
    private int talentId;
    private long amount;

    public void setTalentId(int talentId) {
        this.talentId = talentId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
