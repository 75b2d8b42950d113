/*
 * Holds one reply: the writer's portrait and username, its time and reviewContent, a likeCount,
 * and a likeFlag int. All fields are read-only here, and time stays an unparsed string.
 */
package com.mobile.community.bean;

public class IssuesReply {
    private int likeFlag;
    private String portrait;
    private String username;
    private String time;
    private int likeCount;
    private String reviewContent;

    public int getLikeFlag() {
        return likeFlag;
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

    public int getLikeCount() {
        return likeCount;
    }

    public String getReviewContent() {
        return reviewContent;
    }
}
