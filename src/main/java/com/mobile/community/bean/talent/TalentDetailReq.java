/*
 * Write-only request holding one talentId; it is 0 until set.
 */
package com.mobile.community.bean.talent;

public class TalentDetailReq {
    private int talentId;

    public void setTalentId(int talentId) {
        this.talentId = talentId;
    }
}
