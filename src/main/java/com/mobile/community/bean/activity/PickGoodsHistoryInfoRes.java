/*
 * Wraps a list of PickGoodsHistoryInfo entries under infos, which stays null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class PickGoodsHistoryInfoRes {
    private List<PickGoodsHistoryInfo> infos;

    public List<PickGoodsHistoryInfo> getInfos() {
        return infos;
    }
}
