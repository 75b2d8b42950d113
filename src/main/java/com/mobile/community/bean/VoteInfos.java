/*
 * Wraps one read-only vote item id; AllIssuesDetails holds a list of these.
 */
package com.mobile.community.bean;

public class VoteInfos {
    private int voteItemId;

    public int getVoteItemId() {
        return voteItemId;
    }
}
