/*
 * One invited neighbour as listed: portrait, nickname and room name, all read-only strings.
 */
package com.mobile.community.bean.identicalfloor;

public class InvitationNeighborItem {
    private String portrait;
    private String nickName;
    private String roomName;

    public String getPortrait() {
        return portrait;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRoomName() {
        return roomName;
    }
}
