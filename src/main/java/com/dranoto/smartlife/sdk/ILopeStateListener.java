/*
 * Callbacks handed to SdkCore through LopeAPI.setListener. They cover scan results (unknown
 * devices with raw scan bytes, and single or batched Lock detections), scan state, connection,
 * open outcome, and password and authorization failures, plus the inherited init and lock-set
 * callbacks.
 */
package com.dranoto.smartlife.sdk;

import android.bluetooth.BluetoothDevice;

import com.dranoto.smartlife.frame.model.Lock;

import java.util.List;

public interface ILopeStateListener extends ISdkInitListener, ISetLockSetListener
{
    void onScanUnknownDevice(BluetoothDevice device, int rssi, byte[] scanResult);
    void onScanDetectedImmediately(Lock lock);
    void onScanDetectedTogether(List<Lock> lock);

    void onScanning();
    void onScanFail(int errCode);

    void onConnected();
    void onDisconnected();
    void onPasswordError();
    void onOpenSuccess();
    void onOpenFailed(int errCode);

    void onUnauthorized();
}
