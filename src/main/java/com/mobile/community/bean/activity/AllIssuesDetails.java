/*
 * Full read-only view of one chamber issue. To the fields seen in VillageIssues it adds a portrait
 * and user name, report and vote counts, a list of VoteInfos options and an isLike flag.
 */
package com.mobile.community.bean.activity;

import com.mobile.community.bean.VoteInfos;
import java.util.List;

public class AllIssuesDetails {
    private String portrait;
    private String username;
    private String time;
    private int hotLevel;
    private String title;
    private String chamberContent;
    private int reportCount;
    private int likeCount;
    private int reviewCount;
    private int voteFlag;
    /**
     * voteInfos may be null when nothing was filled; voteCount is stored separately and is not
     * computed from this list.
     */
    private List<VoteInfos> voteInfos;
    private int enableVoteFlag;
    private int voteCount;
    /**
     * isLike is an int flag, not a boolean.
     */
    private int isLike;

    public String getPortrait() {
        return portrait;
    }

    public String getUsername() {
        return username;
    }

    public String getTime() {
        return time;
    }

    public int getHotLevel() {
        return hotLevel;
    }

    public String getTitle() {
        return title;
    }

    public String getChamberContent() {
        return chamberContent;
    }

    public int getReportCount() {
        return reportCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getVoteFlag() {
        return voteFlag;
    }

    public List<VoteInfos> getVoteInfos() {
        return voteInfos;
    }

    public int getEnableVoteFlag() {
        return enableVoteFlag;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public int getIsLike() {
        return isLike;
    }
}
