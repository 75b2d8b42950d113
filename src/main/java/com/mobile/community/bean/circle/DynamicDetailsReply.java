/*
 * Holds one reply to a topic along with its nested sub-replies: reply id, like count and flag,
 * author portrait, name and id, time, reply text and reply count. Only the like count and like
 * flag have setters, so those are the fields that can be updated in place; all others are
 * read-only.
 */
package com.mobile.community.bean.circle;

import java.util.List;

public class DynamicDetailsReply {
    private int topicReviewId;
    private int likeCount;
    /**
     * Nested replies as TopicRevInfo entries. The field has no initializer, so it is null when
     * unset.
     */
    private List<TopicRevInfo> topicRevInfo;
    private int likeFlag;
    private String portrait;
    private String username;
    private String time;
    private String reviewContent;
    private int reviewCount;
    private int userId;

    public int getTopicReviewId() {
        return topicReviewId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<TopicRevInfo> getTopicRevInfo() {
        return topicRevInfo;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getUsername() {
        return username;
    }

    public String getTime() {
        return time;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getUserId() {
        return userId;
    }


    /**
     * A static nested type, so it can be created without a DynamicDetailsReply instance. It holds
     * two user names, the reply text and a user id, all read-only.
     */
    public static class TopicRevInfo {
        private String username;
        private String username2;
        private String reviewContent;
        private int userId;

        public String getUsername() {
            return username;
        }

        public String getUsername2() {
            return username2;
        }

        public String getReviewContent() {
            return reviewContent;
        }

        public int getUserId() {
            return userId;
        }
    }
}
