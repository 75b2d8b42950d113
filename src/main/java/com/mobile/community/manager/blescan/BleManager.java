package com.mobile.community.manager.blescan;

import android.content.Context;

import com.mobile.community.manager.bleconnect.BluetoothConnectManager;

/**
 * Hands out the one BluetoothConnectManager of the app.
 */
public class BleManager {

    public static BluetoothConnectManager getConnectManager(Context context) {
        return BluetoothConnectManager.getInstance(context);
    }
}
