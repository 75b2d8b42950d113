/*
 * One comment: the commenting customer as a MineCustomerInfo, plus the comment time and text as
 * read-only strings.
 */
package com.mobile.community.bean.activity;

public class CommentDetail {
    private MineCustomerInfo commentCustomer;
    private String commentTime;
    private String commentContent;

    public MineCustomerInfo getCommentCustomer() {
        return commentCustomer;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCommentContent() {
        return commentContent;
    }
}
