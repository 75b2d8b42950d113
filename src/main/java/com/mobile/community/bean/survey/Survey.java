/*
 * One survey question with its title, content, images, stick value, counts, status, share URL and
 * time fields, plus a list of SurveyOption options and an optionalCount. The vote count, reply
 * count, already-voted value and options can be replaced through setters; the rest are read-only.
 */
package com.mobile.community.bean.survey;

import com.mobile.community.bean.ImageBean;
import java.util.List;

public class Survey {
    private int questionId;
    private String title;
    private String content;
    private List<ImageBean> images;
    private int stick;
    private int voteCount;
    private int replyCount;
    private int status;
    /**
     * All the times are longs; currentTime comes in the same object as startTime and endTime, and
     * nothing here compares them.
     */
    private long createTime;
    private String shareUrl;
    private long startTime;
    private long currentTime;
    private long endTime;
    /**
     * An int rather than a boolean, so it can hold values other than 0 and 1.
     */
    private int isAlreadyVote;
    private int optionalCount;
    private List<SurveyOption> options;

    public int getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public int getStick() {
        return stick;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsAlreadyVote() {
        return isAlreadyVote;
    }

    public void setIsAlreadyVote(int isAlreadyVote) {
        this.isAlreadyVote = isAlreadyVote;
    }

    public int getOptionalCount() {
        return optionalCount;
    }

    public List<SurveyOption> getOptions() {
        return options;
    }

    /**
     * Replaces the list reference itself; no copy is made.
     */
    public void setOptions(List<SurveyOption> options) {
        this.options = options;
    }
}
