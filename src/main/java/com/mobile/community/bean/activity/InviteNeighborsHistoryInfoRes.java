/*
 * A list of invite records with registerCount and inviteCount. The counts are stored as given, not
 * counted from the list, so they can differ from it.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class InviteNeighborsHistoryInfoRes {
    private int registerCount;
    private int inviteCount;
    private List<InviteNeighborsHistoryInfo> infos;

    public int getRegisterCount() {
        return registerCount;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public List<InviteNeighborsHistoryInfo> getInfos() {
        return infos;
    }
}
