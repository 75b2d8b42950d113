/*
 * Wraps a list of VillageNoticeInfo entries under infos; null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class VillageNoticeInfoRes {
    private List<VillageNoticeInfo> infos;

    public List<VillageNoticeInfo> getInfos() {
        return infos;
    }
}
