/*
 * Carries five integer ids that locate a room, from community through property group, building and
 * unit, and supplies a fixed method name to the base request class.
 */
package com.mobile.community.bean.address;

import com.mobile.community.bean.BaseBeanReq;

/**
 * 保存地址
 */

public class SaveAddressReq extends BaseBeanReq {

    /**
     * All ids are primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int communityId;// 小区ID
    private int groupId;// 产权组ID
    private int buildId;// 楼栋ID
    private int buildUnitId;// 单元ID
    private int roomId;// 房间ID

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getBuildId() {
        return buildId;
    }

    public void setBuildId(int buildId) {
        this.buildId = buildId;
    }

    public int getBuildUnitId() {
        return buildUnitId;
    }

    public void setBuildUnitId(int buildUnitId) {
        this.buildUnitId = buildUnitId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * The returned identifier is constant and does not depend on any field, so every save request
     * reports the same method.
     */
    @Override
    public String getMethodFromChild() {
        return "base.communityDetail.saveCustomer";
    }
}
