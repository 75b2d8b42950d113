/*
 * Wraps the list of MyFamilyInfo records from one response. The list is null until setInfos is
 * called.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class MyFamilyInfoRes {

    private List<MyFamilyInfo> infos;

    public List<MyFamilyInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<MyFamilyInfo> infos) {
        this.infos = infos;
    }
}
