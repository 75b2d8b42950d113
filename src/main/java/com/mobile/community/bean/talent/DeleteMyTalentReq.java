/*
 * Write-only request carrying one talentId, which stays 0 if never set.
 */
package com.mobile.community.bean.talent;

public class DeleteMyTalentReq {
    private int talentId;

    public void setTalentId(int talentId) {
        this.talentId = talentId;
    }
}
