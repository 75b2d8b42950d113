/*
 * Base for lock strategies that keeps the context, the event listener and the default Bluetooth
 * adapter for subclasses.
 */
package com.dranoto.smartlife.sdk.lock;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * 锁设备处理适配基类
 */

public abstract class BaseLockStrategy implements LockStrategy {

    protected Context context;
    protected LockEventListener listener;
    protected BluetoothAdapter bluetoothAdapter;

    public BaseLockStrategy(final Context context) {
        this.context = context;
    }

    @Override
    public boolean setListener(final LockEventListener listener){
        // The assert only runs with assertions enabled; otherwise a null listener is stored.
        assert null != listener;
        this.listener = listener;
        // Returns false when the device has no Bluetooth adapter, leaving bluetoothAdapter null
        // for subclasses.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null;
    }
}
