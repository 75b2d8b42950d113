/*
 * Response wrapping the details of a single issue; infos may be null.
 */
package com.mobile.community.bean;

import com.mobile.community.bean.activity.AllIssuesDetails;

/**
 * IssuesDetail
 * 业委会议题详情信息
 */
public class IssuesDetail {
    AllIssuesDetails infos;

    public AllIssuesDetails getInfos() {
        return infos;
    }

    public void setInfos(AllIssuesDetails infos) {
        this.infos = infos;
    }
}
