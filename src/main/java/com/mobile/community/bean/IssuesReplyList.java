/*
 * Wraps a list of IssuesReply under infos, read-only here.
 */
package com.mobile.community.bean;

import java.util.List;

public class IssuesReplyList {
    private List<IssuesReply> infos;

    public List<IssuesReply> getInfos() {
        return infos;
    }
}
