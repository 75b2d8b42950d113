/*
 * Receives the results of per-device operations: login, config reads and writes, info changes,
 * options, file lists and wake-up. FunSupport invokes these on the main thread.
 */
package com.jalvono.smarthome.tc.tcsdk.support;

import com.jalvono.smarthome.tc.tcsdk.support.models.FunDevice;
import com.jalvono.smarthome.tc.tcsdk.support.struct.H264_DVR_FILE_DATA;

public interface OnFunDeviceOptListener {

    void onDeviceLoginSuccess(FunDevice funDevice);

    /**
     * errCode is one of the FunError constants, and FunError.getErrorStr turns it into display
     * text.
     */
    void onDeviceLoginFailed(FunDevice funDevice, Integer errCode);

    void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int nSeq);

    void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode);

    void onDeviceSetConfigSuccess(FunDevice funDevice, String configName);

    void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errCode);

    void onDeviceChangeInfoSuccess(FunDevice funDevice);

    void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errCode);

    void onDeviceOptionSuccess(FunDevice funDevice, String option);

    /**
     * option names the operation, such as "PTZ" for camera movement.
     */
    void onDeviceOptionFailed(FunDevice funDevice, String option, Integer errCode);

    void onDeviceFileListChanged(FunDevice funDevice);

    /**
     * This overload also carries the file entries that were found.
     */
    void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] datas);

    void onDeviceFileListGetFailed(FunDevice funDevice);

    void onDeviceWakeUpSuccess(FunDevice funDevice);

    void onDeviceWakeUpFailed(FunDevice funDevice);
}
