/*
 * A review entry: int ids for the user and the review, plus the comment text.
 */
package com.mobile.community.bean.neighborhood;

public class NeighborhoodReview {
    private int userId;
    private int reviewId;
    private String commentText;

    public int getUserId() {
        return userId;
    }

    public int getReviewId() {
        return reviewId;
    }

    public String getCommentText() {
        return commentText;
    }
}
