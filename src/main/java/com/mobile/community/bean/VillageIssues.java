/*
 * Read-only summary of one chamber issue. The id, status, hot level and two vote flags are ints,
 * along with like and review counts; title, content and time are text.
 */
package com.mobile.community.bean;

public class VillageIssues {
    private int chamberId;
    private int enableVoteFlag;
    private int status;
    private int hotLevel;
    private int voteFlag;
    private String title;
    private String chamberContent;
    /**
     * time is a string, so sorting by it compares text, not instants, unless it is parsed first.
     */
    private String time;
    private int likeCount;
    private int reviewCount;

    public int getChamberId() {
        return chamberId;
    }

    public int getEnableVoteFlag() {
        return enableVoteFlag;
    }

    public int getStatus() {
        return status;
    }

    public int getHotLevel() {
        return hotLevel;
    }

    public int getVoteFlag() {
        return voteFlag;
    }

    public String getTitle() {
        return title;
    }

    public String getChamberContent() {
        return chamberContent;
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
