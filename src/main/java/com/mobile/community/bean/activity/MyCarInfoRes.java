/*
 * Wraps the list of MyCarInfo records from one response. The list is null until setInfos is
 * called.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class MyCarInfoRes {

    private List<MyCarInfo> infos;
    public List<MyCarInfo> getInfos() {
        return infos;
    }
    public void setInfos(List<MyCarInfo> infos) {
        this.infos = infos;
    }
}
