/*
 * One points record: description and create time as text, and flow and scoreNum as separate ints
 * that this class never combines.
 */
package com.mobile.community.bean.activity;

public class IntegralDetailInfo {
    private String description;
    private String createTime;
    private int flow;
    private int scoreNum;

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFlow() {
        return flow;
    }

    public int getScoreNum() {
        return scoreNum;
    }
}
