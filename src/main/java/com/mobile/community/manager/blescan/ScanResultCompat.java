package com.mobile.community.manager.blescan;

import android.bluetooth.BluetoothDevice;

/**
 * One scanned device. getLeDevice returns the same BluetoothLeDevice each time, so the firmware
 * version and name set on it stay with the result.
 */
public class ScanResultCompat {

    private final BluetoothLeDevice mLeDevice;
    private final ScanRecordCompat mScanRecord;

    public ScanResultCompat(BluetoothDevice device, int rssi, byte[] scanRecord) {
        mLeDevice = new BluetoothLeDevice(device, rssi, scanRecord);
        mScanRecord = new ScanRecordCompat(scanRecord);
    }

    public BluetoothDevice getDevice() {
        return mLeDevice.getBluetoothDevice();
    }

    public int getRssi() {
        return mLeDevice.getRssi();
    }

    public ScanRecordCompat getScanRecord() {
        return mScanRecord;
    }

    public BluetoothLeDevice getLeDevice() {
        return mLeDevice;
    }
}
