/*
 * One view entry with create time, title and content as text and a list of image key urls; all
 * fields are read-only and null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class HomeViewInfo {
    private String createTime;
    private String title;
    private List<String> viewImgKeyUrls;
    private String content;

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getViewImgKeyUrls() {
        return viewImgKeyUrls;
    }

    public String getContent() {
        return content;
    }
}
