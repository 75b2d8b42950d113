/*
 * Summarises one hot topic: counts, image, title, content, circle name and topic id. The review
 * and like counts are the only fields with setters, so only they can change after loading.
 */
package com.mobile.community.bean.circle;

public class HotToptic {
    private int reviewCount;
    private int likeCount;
    private String imageUrl;
    private String title;
    private String topicContent;
    private String circleName;
    /**
     * An int id, whereas DynamicDetailReq carries the topic id as a String.
     */
    private int topicId;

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

    public String getTopicContent() {
        return topicContent;
    }

    public String getCircleName() {
        return circleName;
    }

    public int getTopicId() {
        return topicId;
    }
}
