package com.mobile.community.bean.activity;

public class VoteRecordInfo {

    /** The option chosen in the vote (doSupport's voteResult): 1 support, 2 neutral, 3 against. */
    private int voteResult;

    public int getVoteResult() {
        return voteResult;
    }
}
