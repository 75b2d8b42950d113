/*
 * Holds one bound device record and lets it travel between Android components as a Parcel. Callers
 * fill it through the setters or the no-argument constructor, then pass it on, for example in an
 * Intent or a Bundle. Android's Parcelable machinery calls writeToParcel to flatten the fields,
 * and CREATOR to rebuild them through the protected Parcel constructor. Both methods walk the same
 * thirteen fields in one fixed order, so that order is the contract between them. The time and
 * status fields are boxed types, so each one may be null.
 */
package com.mobile.community.bean.tc;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TCDevices implements Parcelable {

    private String id;
    private String typeCode;
    private String image;
    private String type;
    private String bindTimeStrVal;
    private String deviceSerial;
    private Long bindTime;
    private Long statusTime;
    private String hwCode;
    private String appId;
    private Integer status;
    private String nickName;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBindTimeStrVal() {
        return bindTimeStrVal;
    }

    public void setBindTimeStrVal(String bindTimeStrVal) {
        this.bindTimeStrVal = bindTimeStrVal;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public Long getBindTime() {
        return bindTime;
    }

    public String getNickName() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so an unset or blank
        // nickname falls back to type. For example, nickName "" with type "Lock" returns "Lock".
        // If both are null, the result is null.
        return (TextUtils.isEmpty(nickName))?type:nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBindTime(Long bindTime) {
        this.bindTime = bindTime;
    }

    public Long getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(Long statusTime) {
        this.statusTime = statusTime;
    }

    public String getHwCode() {
        return hwCode;
    }

    public void setHwCode(String hwCode) {
        this.hwCode = hwCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Leaves every field null. The setters are the only other way to fill an instance outside
     * parcelling.
     */
    public TCDevices(){

    }


    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.typeCode);
        dest.writeString(this.image);
        dest.writeString(this.type);
        dest.writeString(this.bindTimeStrVal);
        dest.writeString(this.deviceSerial);
        // writeValue is used instead of writeLong because bindTime is a boxed Long. writeValue
        // records a type tag, so a null survives the round trip instead of throwing during
        // unboxing.
        dest.writeValue(this.bindTime);
        dest.writeValue(this.statusTime);
        dest.writeString(this.hwCode);
        dest.writeString(this.appId);
        dest.writeValue(this.status);
        dest.writeString(this.nickName);
        dest.writeString(this.remark);
    }

    protected TCDevices(Parcel in) {
        this.id = in.readString();
        this.typeCode = in.readString();
        this.image = in.readString();
        this.type = in.readString();
        this.bindTimeStrVal = in.readString();
        this.deviceSerial = in.readString();
        // readValue returns an Object, which is cast back to Long. A null that was written comes
        // back as null.
        this.bindTime = (Long) in.readValue(Long.class.getClassLoader());
        this.statusTime = (Long) in.readValue(Long.class.getClassLoader());
        this.hwCode = in.readString();
        this.appId = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.nickName = in.readString();
        this.remark = in.readString();
    }

    /**
     * Android looks up this public static field by name when it rebuilds the object from a Parcel.
     * newArray only allocates an array of nulls.
     */
    public static final Creator<TCDevices> CREATOR = new Creator<TCDevices>() {
        @Override
        public TCDevices createFromParcel(Parcel source) {
            return new TCDevices(source);
        }

        @Override
        public TCDevices[] newArray(int size) {
            return new TCDevices[size];
        }
    };
}
