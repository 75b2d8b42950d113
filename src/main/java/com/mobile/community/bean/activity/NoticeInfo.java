/*
 * Holds one notice with title, content, creation time as text, an int browse count and a detail
 * URL.
 */
package com.mobile.community.bean.activity;

public class NoticeInfo {
    private String title;
    private String content;
    private String createTime;
    private int browseTimes;
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getBrowseTimes() {
        return browseTimes;
    }

    /**
     * The only setter, so a shown browse count can be changed locally without reloading the
     * notice.
     */
    public void setBrowseTimes(int browseTimes) {
        this.browseTimes = browseTimes;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
