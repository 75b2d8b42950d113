/*
 * Plain holder that copies the fields of one Baidu location result; only the coordinates have
 * setters.
 */
package com.mobile.community.manager.location;

import com.baidu.location.BDLocation;

/**
 * 一次定位的结果：定位类型（61 GPS、161 网络、62/63/67 等为失败）、经纬度、精度与网络定位方式
 */
public class MapLocationInfo {

    private int locType;
    private double latitude;
    private double longitude;
    private float accuracy;
    private String networkLocationType;

    public MapLocationInfo() {
    }

    public MapLocationInfo(BDLocation location) {
        // A null location leaves every field at its default: locType 0, coordinates 0.0, accuracy
        // 0 and a null network type.
        if (location != null) {
            locType = location.getLocType();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Accuracy is taken from the result's radius.
            accuracy = location.getRadius();
            networkLocationType = location.getNetworkLocationType();
        }
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getNetworkLocationType() {
        return networkLocationType;
    }
}
