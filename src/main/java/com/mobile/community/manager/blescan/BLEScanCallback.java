package com.mobile.community.manager.blescan;

import java.util.List;

/**
 * Scan callback of BluetoothLeScannerCompat, the same on every API level. Subclasses override what
 * they need; the bodies here do nothing.
 */
public abstract class BLEScanCallback {

    public void onScanResult(int callbackType, ScanResultCompat result) {
    }

    public void onBatchScanResults(List<ScanResultCompat> results) {
    }

    /**
     * errorCode: the platform's ScanCallback codes, or 3 (scan threw), 5 (no location
     * permission), 6 (location off) from BleDoorScanner.
     */
    public void onScanFailed(int errorCode) {
    }
}
