/*
 * Wraps a read-only list of ActivityApply entries, null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class ActivityApplysRes {
    private List<ActivityApply> infos;

    public List<ActivityApply> getInfos() {
        return infos;
    }
}
