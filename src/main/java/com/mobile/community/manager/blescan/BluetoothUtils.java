/*
 * Creates one shared holder on first use and looks up the Bluetooth adapter once, through the
 * system BluetoothManager and with the application context.
 */
package com.mobile.community.manager.blescan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * The phone's Bluetooth adapter for the scanner.
 */
public class BluetoothUtils {

    private static BluetoothUtils sInstance;

    private final BluetoothAdapter mBluetoothAdapter;

    private BluetoothUtils(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the service is missing. Either may be null on a
        // device without Bluetooth, and isBluetoothIsEnable treats null as disabled.
        mBluetoothAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public static synchronized BluetoothUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BluetoothUtils(context.getApplicationContext());
        }
        return sInstance;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public boolean isBluetoothIsEnable() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }
}
