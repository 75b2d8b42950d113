/*
 * One page of issues plus the total pageCount, which callers can use to decide whether more pages
 * exist.
 */
package com.mobile.community.bean;

import java.util.List;

/**
 * IssuesList
 * 议题列表
 */
public class IssuesList {
    List<VillageIssues> infos;
    int pageCount;

    public List<VillageIssues> getInfos() {
        return infos;
    }

    public void setInfos(List<VillageIssues> infos) {
        this.infos = infos;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
