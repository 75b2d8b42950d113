/*
 * Wraps a list of PropertyFeeInfo items under infos; null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class PropertyFeeInfoRes {
    private List<PropertyFeeInfo> infos;

    public List<PropertyFeeInfo> getInfos() {
        return infos;
    }
}
