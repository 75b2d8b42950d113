/*
 * Read-only comment record: portrait, replyer, content and createTime have no setters, so values
 * arrive through reflective deserialization.
 */
package com.mobile.community.bean.survey;

public class SurveyComment {
    private String portrait;
    private String replyer;
    private String content;
    private long createTime;

    public String getPortrait() {
        return portrait;
    }

    public String getReplyer() {
        return replyer;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
