package com.mobile.community.bean.bighoursekeeper;

public class DoLikeRes {
    private String like;

    public String getLike() {
        return like;
    }
}
