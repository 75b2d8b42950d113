/*
 * Response wrapping a list of visitor history entries; the list may be null when absent.
 */
package com.mobile.community.bean;

import java.util.List;

/**
 * FindVisitoryHistory
 * 查询访客历史纪录
 */
public class FindVisitoryHistory {
    private List<VisitoryHistoryItem> infos;

    public List<VisitoryHistoryItem> getInfos() {
        return infos;
    }

    public void setInfos(List<VisitoryHistoryItem> infos) {
        this.infos = infos;
    }
}
