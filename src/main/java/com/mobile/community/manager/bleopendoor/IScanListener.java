/*
 * Receives scan outcomes from BleOpenDoorScanManager on the main thread: a count of matched door
 * permissions, a failure code such as SCAN_AGAIN or NO_CARD_INIT, or a per-device RSSI update.
 */
package com.mobile.community.manager.bleopendoor;

public interface IScanListener {
    //扫描失败
    public static final int SCAN_AGAIN = 4097;
    public static final int NO_CARD_INIT = 4098;
    public static final int SCAN_FAILED = 1;
    public static final int BLE_OFF = 0x02;
    public static final int SCAN_TIMEOUT = 0x03;

    public void onScanSuccess(int mSmartDoorCardInfos);

    public void onScanFailed(int errorCode);

    public void onRssiRefresh(String mac, int rssi);

}
