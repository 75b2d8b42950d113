/*
 * Plain data holder for one smart device. It is neither Parcelable nor Serializable, so it can
 * only be passed to other Android components after it is converted some other way.
 */
package com.mobile.community.bean.yingshi;

public class EZSmartDeviceInfo {
    private String typeCode;
    private String image;
    private String type;
    private String useDirection;
    /**
     * Stored separately from bindTime. Nothing here derives one from the other, so the two can
     * disagree.
     */
    private String bindTimeStrVal;
    private String deviceSerial;
    /**
     * bindTime and buyTime are primitive longs, so an unset time reads 0 rather than null.
     * TCDevices, by contrast, keeps bindTime as a Long that can be null.
     */
    private long bindTime;
    private long buyTime;

    public String getBindTimeStrVal() {
        return bindTimeStrVal;
    }

    public void setBindTimeStrVal(String bindTimeStrVal) {
        this.bindTimeStrVal = bindTimeStrVal;
    }

    public long getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(long buyTime) {
        this.buyTime = buyTime;
    }

    public String getUseDirection() {
        return useDirection;
    }

    public void setUseDirection(String useDirection) {
        this.useDirection = useDirection;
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

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
