package com.mobile.community.bean.activity;

import java.util.List;

public class NoticeInfo {
    private String title;
    private String content;
    private String createTime;
    private List<Object> browseTimes;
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

    public List<Object> getBrowseTimes() {
        return browseTimes;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
