/*
 * Holds one topic entry in a circle's list: counts, image, title, time string, top and wonderful
 * flags, topic id and circle name. Only the review and like counts have setters, so those two
 * values can be changed in place after loading.
 */
package com.mobile.community.bean.circle;

public class CircleItem {
    private int reviewCount;
    private int likeCount;
    private String imageUrl;
    private String title;
    private String time;
    /**
     * Both this and wonderfulFlag are ints rather than booleans, and nothing in the class limits
     * them to 0 or 1.
     */
    private int topFlag;
    private int wonderfulFlag;
    private int topicId;
    private String circleName;

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public int getWonderfulFlag() {
        return wonderfulFlag;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getCircleName() {
        return circleName;
    }
}
