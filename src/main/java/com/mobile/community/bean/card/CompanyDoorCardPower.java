/*
 * Holds one door permission for an employee together with the door and its equipment: name, type,
 * MAC, supplier, code, key, status and firmware version, plus a validity window. The isNear and
 * rssi fields are plain settable values carried with the record. The class implements Parcelable
 * so whole permission objects can be passed between Android components; writeToParcel and the
 * Parcel constructor must handle all 25 fields in the same order. The two string constants give
 * supplier codes for comparison by calling code.
 */
package com.mobile.community.bean.card;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyDoorCardPower implements Parcelable {
    // Equipment supplier codes
    public static final String INTELLIGOO = "itg";
    public static final String LOPE = "lpt";

    private int doorId;
    private int id;
    private String employeeId;
    private String mobile;
    private int status;
    private long createTime;
    private long updateTime;
    private int doorType;
    private long expiryStartTime;
    private long expiryEndTime;
    private int equipmentId;
    private String equipmentName;
    private String equipmentType;
    private String equipmentMac;
    private String equipmentSupplier;
    private String equipmentCode;
    private String equipmentKey;
    private int equipmentStatus;
    private String doorName;
    private String remark;
    private String remark2;
    private String remark3;
    /**
     * Its accessors are named isNear and setNear, so bean-style tools see a property called near
     * rather than isNear.
     */
    private boolean isNear;
    private int fwVersion;
    /**
     * Defaults to 0 until a caller sets it.
     */
    private int rssi;

    public int getDoorId() {
        return doorId;
    }

    public void setDoorId(int doorId) {
        this.doorId = doorId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEquipmentStatus(){
        return equipmentStatus;
    }

    public void setEquipmentStatus(int equipmentStatus){
        this.equipmentStatus = equipmentStatus;
    }

    public long getExpiryEndTime() {
        return expiryEndTime;
    }

    public void setExpiryEndTime(long expiryEndTime) {
        this.expiryEndTime = expiryEndTime;
    }

    public long getExpiryStartTime() {
        return expiryStartTime;
    }

    public void setExpiryStartTime(long expiryStartTime) {
        this.expiryStartTime = expiryStartTime;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getEquipmentKey() {
        return equipmentKey;
    }

    public void setEquipmentKey(String equipmentKey) {
        this.equipmentKey = equipmentKey;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEquipmentMac() {
        return equipmentMac;
    }

    public void setEquipmentMac(String equipmentMac) {
        this.equipmentMac = equipmentMac;
    }

    public boolean isNear() {
        return isNear;
    }

    public void setNear(boolean near) {
        isNear = near;
    }

    public int getDoorType() {
        return doorType;
    }

    public void setDoorType(int doorType) {
        this.doorType = doorType;
    }

    public int getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentSupplier() {
        return equipmentSupplier;
    }

    public void setEquipmentSupplier(String equipmentSupplier) {
        this.equipmentSupplier = equipmentSupplier;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getRemark3() {
        return remark3;
    }

    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }

    public int getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(int fwVersion) {
        this.fwVersion = fwVersion;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves numbers at 0, strings at null and isNear at false until the setters fill them.
     */
    public CompanyDoorCardPower() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in declaration order, and the Parcel constructor reads them back by
        // position, since a Parcel stores no field names; any field added here needs a matching
        // read at the same place.
        dest.writeInt(this.doorId);
        dest.writeInt(this.id);
        dest.writeString(this.employeeId);
        dest.writeString(this.mobile);
        dest.writeInt(this.status);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.doorType);
        dest.writeLong(this.expiryStartTime);
        dest.writeLong(this.expiryEndTime);
        dest.writeInt(this.equipmentId);
        dest.writeString(this.equipmentName);
        dest.writeString(this.equipmentType);
        dest.writeString(this.equipmentMac);
        dest.writeString(this.equipmentSupplier);
        dest.writeString(this.equipmentCode);
        dest.writeString(this.equipmentKey);
        dest.writeInt(this.equipmentStatus);
        dest.writeString(this.doorName);
        dest.writeString(this.remark);
        dest.writeString(this.remark2);
        dest.writeString(this.remark3);
        // A Parcel write is used here as one byte for the boolean: 1 for true, 0 for false.
        dest.writeByte(isNear ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fwVersion);
        dest.writeInt(this.rssi);
    }

    /**
     * Reads the 25 fields in the exact order writeToParcel wrote them; one read out of place
     * shifts every later value into the wrong field.
     */
    protected CompanyDoorCardPower(Parcel in) {
        this.doorId = in.readInt();
        this.id = in.readInt();
        this.employeeId = in.readString();
        this.mobile = in.readString();
        this.status = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.doorType = in.readInt();
        this.expiryStartTime = in.readLong();
        this.expiryEndTime = in.readLong();
        this.equipmentId = in.readInt();
        this.equipmentName = in.readString();
        this.equipmentType = in.readString();
        this.equipmentMac = in.readString();
        this.equipmentSupplier = in.readString();
        this.equipmentCode = in.readString();
        this.equipmentKey = in.readString();
        this.equipmentStatus = in.readInt();
        this.doorName = in.readString();
        this.remark = in.readString();
        this.remark2 = in.readString();
        this.remark3 = in.readString();
        // Any non-zero byte reads back as true, matching the 1 written for true.
        this.isNear = in.readByte() != 0;
        this.fwVersion = in.readInt();
        this.rssi = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild objects and arrays
     * from a Parcel.
     */
    public static final Creator<CompanyDoorCardPower> CREATOR = new Creator<CompanyDoorCardPower>() {
        @Override
        public CompanyDoorCardPower createFromParcel(Parcel source) {
            return new CompanyDoorCardPower(source);
        }

        @Override
        public CompanyDoorCardPower[] newArray(int size) {
            return new CompanyDoorCardPower[size];
        }
    };

}
