// Stand-in for the Baidu location SDK's LocationClientOption: the request settings.
package com.baidu.location;

public class LocationClientOption {
    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    int scanSpan;
    String coorType = "gcj02";
    boolean needAddress;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /**
     * This stub ignores these, as it does setOpenGps, setProdName, setPriority and
     * setLocationMode, while the Baidu SDK applies them.
     */
    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setProdName(String prodName) {
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setPriority(int priority) {
    }

    public void setLocationMode(LocationMode mode) {
    }
}
