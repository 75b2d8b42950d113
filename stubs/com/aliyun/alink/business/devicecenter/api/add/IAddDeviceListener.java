package com.aliyun.alink.business.devicecenter.api.add;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

/**
 * Stand-in for the Alink device-centre's add-device listener.
 */
public interface IAddDeviceListener {

    void onPreCheck(boolean isOk, DCErrorCode errorCode);

    void onProvisionPrepare();

    void onProvisioning();

    void onProvisionedResult(boolean isOk, DCErrorCode errorCode);

    void onJoining(DeviceInfo.JoinStep joinStep);

    void onJoinedResult(boolean isOk, String uuid, DCErrorCode errorCode);
}
