// Stand-in for the Intelligoo door reader SDK (com.intelligoo.sdk, a closed SDK no registry serves). Its
// radio protocol is unknown, so this speaks plain GATT: scanDevice reports the readers that advertise a
// name (the reader's serial) within the given seconds; openDoor connects to devMac and writes eKey to the
// reader's first writable characteristic, answering 0 when the write succeeds, else the GATT status.
package com.intelligoo.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class LibDevModel {
    /** Returned by openDoor and scanDevice when Bluetooth is off or missing. */
    public static final int BLUETOOTH_OFF = 1;
    /** Reported when the reader has no writable characteristic. */
    public static final int NO_WRITE_CHARACTERISTIC = 2;

    public String devSn;
    public String devMac;
    public int devType;
    public String eKey;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static android.bluetooth.le.ScanCallback sScan;
    private static Runnable sScanEnd;

    /**
     * Scans for the given seconds, then reports once. A call with a null callback stops the scan.
     */
    public static synchronized int scanDevice(Context context, boolean oneKey, int seconds, final ScanCallback callback) {
        stopScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (callback == null) {
            return 0;
        }
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            return BLUETOOTH_OFF;
        }
        final ArrayList<String> codes = new ArrayList<>();
        final ArrayList<Integer> rssis = new ArrayList<>();
        sScan = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                String name = result.getDevice().getName();
                if (name == null) {
                    return;
                }
                synchronized (codes) {
                    int i = codes.indexOf(name);
                    if (i < 0) {
                        codes.add(name);
                        rssis.add(result.getRssi());
                    } else {
                        rssis.set(i, result.getRssi());
                    }
                }
                callback.onScanResultAtOnce(name, result.getRssi());
            }
        };
        adapter.getBluetoothLeScanner().startScan(sScan);
        sScanEnd = new Runnable() {
            @Override
            public void run() {
                synchronized (LibDevModel.class) {
                    if (sScanEnd != this) {
                        return;
                    }
                    stopScan();
                }
                synchronized (codes) {
                    callback.onScanResult(new ArrayList<>(codes), new ArrayList<>(rssis));
                }
            }
        };
        sHandler.postDelayed(sScanEnd, seconds * 1000L);
        return 0;
    }

    private static void stopScan() {
        if (sScanEnd != null) {
            sHandler.removeCallbacks(sScanEnd);
            sScanEnd = null;
        }
        if (sScan != null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(sScan);
            }
            sScan = null;
        }
    }

    /**
     * Returns 0 when the attempt started; the result then comes through the callback.
     */
    public static int openDoor(Context context, final LibDevModel dev, final LibInterface.ManagerCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return BLUETOOTH_OFF;
        }
        BluetoothDevice device = adapter.getRemoteDevice(dev.devMac.toUpperCase());
        device.connectGatt(context, false, new BluetoothGattCallback() {
            private boolean done;

            private void finish(BluetoothGatt gatt, int result) {
                if (done) {
                    return;
                }
                done = true;
                gatt.disconnect();
                gatt.close();
                callback.setResult(result, null);
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    finish(gatt, status);
                } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    finish(gatt, status);
                    return;
                }
                for (BluetoothGattService service : gatt.getServices()) {
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                            c.setValue(dev.eKey == null ? new byte[0] : dev.eKey.getBytes(StandardCharsets.UTF_8));
                            gatt.writeCharacteristic(c);
                            return;
                        }
                    }
                }
                finish(gatt, NO_WRITE_CHARACTERISTIC);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                finish(gatt, status);
            }
        });
        return 0;
    }
}
