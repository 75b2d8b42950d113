/*
 * Records one attempt to open a company door: door and equipment ids, equipment code, how the door
 * was opened, start and end times, a result text and the employee id. It is a plain bean with
 * getters and setters and no Parcelable or Serializable support. The nested OpenType class gives
 * named int values for openType.
 */
package com.mobile.community.bean.card;

public class CompanyDoorCardOpenLog {
    private int doorId;
    private String equipmentCode;
    private int openType;
    private long openStartTime;
    private long openEndTime;
    private int equipmentId;
    /**
     * Kept as free text, unlike openType, which is a number.
     */
    private String openResult;
    private String employeeId;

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

    public int getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getOpenResult() {
        return openResult;
    }

    public void setOpenResult(String openResult) {
        this.openResult = openResult;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Plain int constants rather than an enum, so openType accepts any int, including values
     * outside 1 to 4. The values match DoorCardOpenLog.OpenType, but the two classes are separate
     * and must be changed together to stay aligned.
     */
    public static class OpenType {
        public static final int ROCK = 1;
        public static final int CLICK = 2;
        public static final int AUTO = 3;
        public static final int LIST = 4;
    }
}
