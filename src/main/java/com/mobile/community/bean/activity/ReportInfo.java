/*
 * Holds one report summary with title, content, long time, browse count and detail URL.
 */
package com.mobile.community.bean.activity;

public class ReportInfo {
    private String title;
    private String content;
    private long createTime;
    /**
     * Text here, unlike the int browse count in NoticeInfo and VillageNoticeInfo, so its setter
     * takes a String.
     */
    private String browseTimes;
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getBrowseTimes() {
        return browseTimes;
    }

    public void setBrowseTimes(String browseTimes) {
        this.browseTimes = browseTimes;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
