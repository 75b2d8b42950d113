/*
 * Response wrapper exposing TalentLikesItem entries under infos, returned uncopied.
 */
package com.mobile.community.bean.talent;

import java.util.List;

public class TalentLikesRes {
    private List<TalentLikesItem> infos;

    public List<TalentLikesItem> getInfos() {
        return infos;
    }
}
