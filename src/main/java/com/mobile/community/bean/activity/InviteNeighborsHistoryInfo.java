/*
 * One invite record: mobile and invite time as text, and isRegister as an int flag rather than a
 * boolean.
 */
package com.mobile.community.bean.activity;

public class InviteNeighborsHistoryInfo {
    private String mobile;
    private String inviteTime;
    private int isRegister;

    public String getMobile() {
        return mobile;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public int getIsRegister() {
        return isRegister;
    }
}
