/*
 * One news item with a title, content and a creation time kept as a String.
 */
package com.mobile.community.bean.business;

public class CommunitySupportNews {
    private String title;
    private String content;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
