/*
 * Response wrapper exposing TalentRewardsItem entries under infos, returned uncopied.
 */
package com.mobile.community.bean.talent;

import java.util.List;

public class TalentRewardsRes {
    private List<TalentRewardsItem> infos;

    public List<TalentRewardsItem> getInfos() {
        return infos;
    }
}
