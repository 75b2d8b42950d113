/*
 * Request parameters for publishing an issue: title, content, community id, and an optional vote
 * list with an end time and a vote flag. As a BaseBeanReq subclass, it supplies its service method
 * name through getMethodFromChild.
 */
package com.mobile.community.bean;

import java.util.List;

/**
 * IssuesSendReq
 * 议题发布提交参数
 */
public class IssuesSendReq extends BaseBeanReq {

    String chambeContent; //议题发布内容
    int communityId; //社区 id
    String title; //议题标题
    String voteEndTime; //投票截止时间
    int voteFlag; //是否有投票（1 或没有 votes 都是不带投票，2 为带投票）
    /**
     * This list may be null or empty for an issue without a vote, and voteFlag should agree with
     * it.
     */
    List<Vote> votes;// 投票列表

    public int getCommunityId()
    {
        return communityId;
    }

    public void setCommunityId(int communityId)
    {
        this.communityId = communityId;
    }

    public String getChambeContent() {
        return chambeContent;
    }

    public void setChambeContent(String chambeContent) {
        this.chambeContent = chambeContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVoteEndTime() {
        return voteEndTime;
    }

    public void setVoteEndTime(String voteEndTime) {
        this.voteEndTime = voteEndTime;
    }

    public int getVoteFlag() {
        return voteFlag;
    }

    public void setVoteFlag(int voteFlag) {
        this.voteFlag = voteFlag;
    }

    public List<Vote> getVotes() {
        return votes;
    }

    public void setVotes(List<Vote> votes) {
        this.votes = votes;
    }

    /**
     * Returns a constant method name, so every instance reports the same one regardless of its
     * field values.
     */
    @Override
    public String getMethodFromChild() {
        return "Linli.ChamberService.sendChamber";
    }
}
