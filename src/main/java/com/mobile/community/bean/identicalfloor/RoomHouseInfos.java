/*
 * Read-only occupant summary for a room: the user's uid, portrait and nickname strings.
 */
package com.mobile.community.bean.identicalfloor;

public class RoomHouseInfos {
    private String userUid;
    private String portrait;
    private String nickName;

    public String getUserUid() {
        return userUid;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getNickName() {
        return nickName;
    }
}
