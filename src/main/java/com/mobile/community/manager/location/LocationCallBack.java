/*
 * Receives the outcome of one location attempt: a MapLocationInfo on success, or the loc type or
 * BDLOCATION_NULL on failure.
 */
package com.mobile.community.manager.location;

public interface LocationCallBack {
    /**
     * 返回的BDLocation为null
     */
    int BDLOCATION_NULL = -1;

    /**
     * 定位成功
     */
    void onLocationSuccess(MapLocationInfo locationInfo);

    /**
     * 定位失败
     */
    void onLocationFailed(int errorCode);
}
