/*
 * Wraps a list of ReportForRepairsInfo under infos. The getter returns exactly the list last set,
 * or null if none was set.
 */
package com.mobile.community.bean.report;

import java.util.List;

/**
 * 类描述： 建议保修 上报 ， 进度跟踪，全返回
 */

public class ReportForRepairsRes {
    private List<ReportForRepairsInfo> infos;

    public List<ReportForRepairsInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<ReportForRepairsInfo> infos) {
        this.infos = infos;
    }
}
