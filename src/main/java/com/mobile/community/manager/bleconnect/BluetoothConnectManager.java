/*
 * Keeps one GATT connection per device address and a queue of steps that is copied from a template
 * list on each connect. All GATT events pass through an inner callback, which drops events from
 * connections closed here and passes the rest to the caller's callback. Callers set the service
 * UUID, the outer callback and the step list before connect, because the queue is filled at
 * connect time. The queue, the connection map, the closed set and the current connection are only
 * touched under the instance lock.
 */
package com.mobile.community.manager.bleconnect;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.mobile.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Connects to a device over GATT and runs the subscribe data on it in the order added: once the
 * services are found the first step runs; a notify step ends when its descriptor is written and
 * the next step runs at once; after a write the caller runs the next step with nextOperator when
 * the device has answered. Every GATT event also goes to the callback set by the caller.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothConnectManager {
    private static final String TAG = "BluetoothConnectManager";
    /**
     * The standard client characteristic configuration descriptor. Writing the enable value to it
     * turns notifications on at the device, and the completion of that write moves the queue on.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Created on first use under the class lock by getInstance and reused afterwards; the first
     * caller's context decides the application context.
     */
    private static BluetoothConnectManager sInstance;

    /**
     * Holds the application context, so the long-lived singleton does not hold on to the caller's
     * activity.
     */
    private final Context mContext;
    private BluetoothGattCallback mGattCallback;
    /**
     * Every step looks up its characteristic in this service. It must be set before services are
     * discovered, because nextOperator parses it with UUID.fromString.
     */
    private String mServiceUUID;
    /**
     * Template of steps that is kept across connects; each connect copies it into the queue.
     */
    private final List<BluetoothSubScribeData> mSubscribeData = new ArrayList<>();
    /**
     * Steps still to run on the current connection; nextOperator takes them from the head.
     */
    private final LinkedList<BluetoothSubScribeData> mQueue = new LinkedList<>();
    /**
     * Open connections keyed by gatt.getDevice().getAddress(). connect and close upper-case the
     * caller's address so that it matches this key.
     */
    private final Map<String, BluetoothGatt> mGatts = new HashMap<>();
    /**
     * Connections closed here, held weakly so an entry goes away once the object is no longer
     * referenced. track and the callbacks check this set so that late events from a closed
     * connection are ignored.
     */
    private final Set<BluetoothGatt> mClosedGatts = Collections.newSetFromMap(new WeakHashMap<BluetoothGatt, Boolean>());
    /**
     * The connection nextOperator works on. track sets it, and close clears it when that
     * connection is the one closed.
     */
    private BluetoothGatt mCurrentGatt;

    private BluetoothConnectManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized BluetoothConnectManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BluetoothConnectManager(context);
        }
        return sInstance;
    }

    public void setBluetoothGattCallback(BluetoothGattCallback callback) {
        mGattCallback = callback;
    }

    public void setServiceUUID(String serviceUUID) {
        mServiceUUID = serviceUUID;
    }

    public void cleanSubscribeData() {
        mSubscribeData.clear();
    }

    public void addBluetoothSubscribeData(BluetoothSubScribeData data) {
        mSubscribeData.add(data);
    }

    /**
     * A step that has been polled but not yet answered already counts as gone, so an empty queue
     * does not mean the last step has finished.
     */
    public synchronized boolean isQueueEmpty() {
        return mQueue.isEmpty();
    }

    public void connect(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        // Closing first makes a second connect to the same address replace the old connection
        // instead of leaving two open.
        close(mac);
        // getRemoteDevice rejects lower-case addresses, so the address is upper-cased first.
        BluetoothDevice device = adapter.getRemoteDevice(mac.toUpperCase());
        synchronized (this) {
            // The queue is refilled before connectGatt, so a discovery callback on another thread
            // already finds the steps.
            mQueue.clear();
            mQueue.addAll(mSubscribeData);
        }
        BluetoothGatt gatt;
        // From API 23 the LE transport is asked for explicitly; older levels use the call without
        // a transport.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(mContext, false, mInnerCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(mContext, false, mInnerCallback);
        }
        // A null result from connectGatt is not tracked.
        if (gatt != null) {
            track(gatt);
        }
    }

    /**
     * A connection can report before connectGatt returns, so both places record it.
     */
    private synchronized void track(BluetoothGatt gatt) {
        // A connection that was closed before its connect event arrives is not added back, so a
        // late event cannot revive it. The connection tracked last becomes current, so steps run
        // on the most recent connect.
        if (!mClosedGatts.contains(gatt)) {
            mGatts.put(gatt.getDevice().getAddress(), gatt);
            mCurrentGatt = gatt;
        }
    }

    /**
     * Runs the next queued step on the current connection.
     */
    public void nextOperator() {
        BluetoothSubScribeData data;
        BluetoothGatt gatt;
        // The step and the connection are read together under the lock, and the GATT calls run
        // outside it.
        synchronized (this) {
            data = mQueue.poll();
            gatt = mCurrentGatt;
        }
        // An empty queue or no current connection ends the run here.
        if (data == null || gatt == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(mServiceUUID));
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(data.getCharacteristicUUID());
        // When the service or the characteristic is missing, the run logs and stops. The step is
        // already consumed, and no GATT write has started, so no completion event will move the
        // queue on.
        if (characteristic == null) {
            LogUtils.e(TAG, "characteristic not found:" + data.getCharacteristicUUID());
            return;
        }
        if (data.getType() == BluetoothSubScribeData.Type.NOTIFY) {
            // Notification is switched on locally first; the device only sends once the descriptor
            // below has been written.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            // Without the descriptor there is no write to wait for, so the next step runs at once
            // by recursion. Each such step in a row adds one stack frame.
            if (descriptor == null) {
                nextOperator();
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // Its completion comes back in onDescriptorWrite, which starts the next step.
            gatt.writeDescriptor(descriptor);
        } else {
            // A write step does not move the queue on by itself, because onCharacteristicWrite
            // below only passes the event on.
            characteristic.setValue(data.getValue());
            gatt.writeCharacteristic(characteristic);
        }
    }

    /**
     * Marks the connection closed before disconnecting, so its pending callbacks are dropped, and
     * clears the current connection if this was it. An unknown address does nothing. disconnect
     * and close call into the Bluetooth stack, so they run outside the lock.
     */
    public void close(String mac) {
        BluetoothGatt gatt;
        synchronized (this) {
            gatt = mGatts.remove(mac.toUpperCase());
            if (gatt != null) {
                mClosedGatts.add(gatt);
            }
            if (gatt == mCurrentGatt) {
                mCurrentGatt = null;
            }
        }
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * The addresses are copied under the lock because close removes entries from the map during
     * the loop.
     */
    public void closeAll() {
        List<String> macs;
        synchronized (this) {
            macs = new ArrayList<>(mGatts.keySet());
        }
        for (String mac : macs) {
            close(mac);
        }
    }

    /**
     * The service UUID is kept, but the steps and the callback must be set again before the next
     * connect.
     */
    public void release() {
        closeAll();
        synchronized (this) {
            mQueue.clear();
        }
        mSubscribeData.clear();
        mGattCallback = null;
    }

    /**
     * A connection that was never tracked counts as open, so events that arrive before track still
     * pass.
     */
    private synchronized boolean isOpen(BluetoothGatt gatt) {
        return !mClosedGatts.contains(gatt);
    }

    /**
     * Events of a connection closed here are dropped, so the caller hears nothing after close.
     */
    private final BluetoothGattCallback mInnerCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Events from a closed connection are dropped before anything else happens.
            if (!isOpen(gatt)) {
                return;
            }
            // A successful connect records the connection again, which covers this event arriving
            // before connectGatt returns, and then starts service discovery.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                track(gatt);
                gatt.discoverServices();
            }
            // The field is read once into a local variable, so a concurrent release cannot null it
            // between the check and the call.
            BluetoothGattCallback callback = mGattCallback;
            if (callback != null) {
                callback.onConnectionStateChange(gatt, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (!isOpen(gatt)) {
                return;
            }
            BluetoothGattCallback callback = mGattCallback;
            if (callback != null) {
                callback.onServicesDiscovered(gatt, status);
            }
            // The caller hears about discovery before the first step starts. A failed discovery
            // runs no step.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                nextOperator();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BluetoothGattCallback callback = mGattCallback;
            if (isOpen(gatt) && callback != null) {
                callback.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            BluetoothGattCallback callback = mGattCallback;
            if (isOpen(gatt) && callback != null) {
                callback.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            BluetoothGattCallback callback = mGattCallback;
            if (isOpen(gatt) && callback != null) {
                callback.onCharacteristicWrite(gatt, characteristic, status);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            BluetoothGattCallback callback = mGattCallback;
            if (isOpen(gatt) && callback != null) {
                callback.onDescriptorRead(gatt, descriptor, status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (!isOpen(gatt)) {
                return;
            }
            BluetoothGattCallback callback = mGattCallback;
            if (callback != null) {
                callback.onDescriptorWrite(gatt, descriptor, status);
            }
            // Only a write to the configuration descriptor finishes a notify step; other
            // descriptor writes just go to the caller.
            if (CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                nextOperator();
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            BluetoothGattCallback callback = mGattCallback;
            if (isOpen(gatt) && callback != null) {
                callback.onReliableWriteCompleted(gatt, status);
            }
        }
    };
}
