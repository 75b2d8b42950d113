package com.mobile.community.bean.activity;

public class RecruitmentInfo {
    private long createTime;
    private String title;
    private String content;
    private String id;
    private int canSignUp;
    private String portrait;
    private String nickname;

    public long getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public int getCanSignUp() {
        return canSignUp;
    }

    public void setCanSignUp(int canSignUp) {
        this.canSignUp = canSignUp;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getNickname() {
        return nickname;
    }
}
