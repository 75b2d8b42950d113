/*
 * Name and address filter for the scanner. It is either turned into a platform filter or checked
 * directly against each device found.
 */
package com.mobile.community.manager.blescan;

import android.bluetooth.BluetoothDevice;

/**
 * Limits a scan to a device name and/or address; a null part matches any device.
 */
public class ScanFilterCompat {

    private final String mDeviceName;
    private final String mDeviceAddress;

    public ScanFilterCompat(String deviceName, String deviceAddress) {
        mDeviceName = deviceName;
        mDeviceAddress = deviceAddress;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getDeviceAddress() {
        return mDeviceAddress;
    }

    public boolean matches(BluetoothDevice device) {
        // The address is compared ignoring case and the name exactly. A device whose name is null
        // fails a filter that sets a name.
        if (mDeviceAddress != null && !mDeviceAddress.equalsIgnoreCase(device.getAddress())) {
            return false;
        }
        return mDeviceName == null || mDeviceName.equals(device.getName());
    }
}
