/*
 * Holds a list of PeripheryPreferentialItem under infos. The setter stores the list reference and
 * the getter returns that same reference, which is null until set.
 */
package com.mobile.community.bean.ppreferential;

import java.util.List;

/**
 * 类描述：周边优惠
 */

public class PeripheryPreferentialList {
    private List<PeripheryPreferentialItem> infos;

    public List<PeripheryPreferentialItem> getInfos() {
        return infos;
    }

    public void setInfos(List<PeripheryPreferentialItem> infos) {
        this.infos = infos;
    }
}
