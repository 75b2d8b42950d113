/*
 * Holds one notice with title, browse count, content, time text, category name, detail URL, and
 * the isUrgeunt and stick ints.
 */
package com.mobile.community.bean.activity;

public class VillageNoticeInfo {
    private String title;
    private int browseTimes;
    private String content;
    private String createTime;
    private String categoryName;
    private String detailUrl;
    private int isUrgeunt;
    private int stick;

    public String getTitle() {
        return title;
    }

    public int getBrowseTimes() {
        return browseTimes;
    }

    /**
     * The only setter, so the browse count can be updated locally without reloading the notice.
     */
    public void setBrowseTimes(int browseTimes) {
        this.browseTimes = browseTimes;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * isUrgeunt and stick are ints returned as they are; nothing here turns them into booleans.
     */
    public int getIsUrgeunt() {
        return isUrgeunt;
    }

    public int getStick() {
        return stick;
    }
}
