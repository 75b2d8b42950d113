package com.mobile.community.bean.activity;

public class ReportInfo {
    private String browseTimes;
    private String detailUrl;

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
