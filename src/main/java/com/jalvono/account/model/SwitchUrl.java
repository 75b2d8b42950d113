package com.jalvono.account.model;

/**
 * 切换地址列表的一项：名称与地址
 */
public class SwitchUrl {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
