package com.mobile.community.bean.survey;

public class SurveyComment {
    private String portrait;
    private String replyer;
    private String content;
    private String createTime;

    public String getPortrait() {
        return portrait;
    }

    public String getReplyer() {
        return replyer;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
