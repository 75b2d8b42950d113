/*
 * Records one door-opening attempt: the door id, equipment code, how the door was opened, start
 * and end times and a free-text remark. It is a plain bean without Parcelable or Serializable
 * support, and it has fewer fields than CompanyDoorCardOpenLog, which also keeps equipment id,
 * result and employee id.
 */
package com.mobile.community.bean.card;

public class DoorCardOpenLog {
    private int doorId;
    private String equipmentCode;
    private int openType;
    private long openStartTime;
    private long openEndTime;
    private String remark;

    public int getDoorId() {
        return doorId;
    }

    public void setDoorId(int doorId) {
        this.doorId = doorId;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public long getOpenStartTime() {
        return openStartTime;
    }

    public void setOpenStartTime(long openStartTime) {
        this.openStartTime = openStartTime;
    }

    public long getOpenEndTime() {
        return openEndTime;
    }

    public void setOpenEndTime(long openEndTime) {
        this.openEndTime = openEndTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Int constants with the same values as CompanyDoorCardOpenLog.OpenType, kept in a separate
     * class, so a change to one is not seen by the other.
     */
    public static class OpenType {
        public static final int ROCK = 1;
        public static final int CLICK = 2;
        public static final int AUTO = 3;
        public static final int LIST = 4;
    }
}
