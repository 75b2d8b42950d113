package com.dranoto.smartlife.sdk.lock;

import android.bluetooth.BluetoothDevice;

/**
 * 门锁扫描回调
 */

public interface LockScanCallback {
    /**
     * 设备扫描失败回调
     */
    void onScanFailed();

    /**
     * 扫描结果回调
     * @param type              设备类型
     * @param deviceId          设备ID
     * @param version           硬件版本
     * @param mac               设备地址
     * @param name              设备名称
     * @param rssi              设备信号
     */
    void onScanResult(int type, int deviceId, int version, String mac, String name, int rssi);

    /**
     * 未识别设备
     * @param device            设备
     * @param rssi              设备信号
     * @param record            设备广播内容
     */
    void onUnknownDevice(BluetoothDevice device, int rssi, byte[] record);
}
