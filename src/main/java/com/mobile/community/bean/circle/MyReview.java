/*
 * Holds one review written by the user: topic id and title, the review text, a time string, and
 * like and review counts. Every field is read-only and has only a getter.
 */
package com.mobile.community.bean.circle;

public class MyReview {
    private int topicId;
    private String title;
    private String reviewContent;
    private String time;
    private int likeCount;
    private int reviewCount;

    public int getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public String getTime() {
        return time;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }
}
