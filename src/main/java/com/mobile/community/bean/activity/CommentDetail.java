package com.mobile.community.bean.activity;

public class CommentDetail {
    private String commentCustomer;
    private String commentTime;
    private String commentContent;

    public String getCommentCustomer() {
        return commentCustomer;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCommentContent() {
        return commentContent;
    }
}
