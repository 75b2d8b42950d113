/*
 * Keeps a static map from each caller's BLEScanCallback to the platform callback created for it,
 * so stopScan can find the object the platform knows about. From API 21, filters and the scan mode
 * go to the platform scanner. On older levels every advertisement arrives here and is filtered by
 * name and address in code. Results from both paths are wrapped as ScanResultCompat.
 */
package com.mobile.community.manager.blescan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts and stops a Bluetooth LE scan through BluetoothLeScanner from API 21, and through
 * BluetoothAdapter.startLeScan before, reporting to a BLEScanCallback either way.
 */
public class BluetoothLeScannerCompat {

    /**
     * Guarded by synchronizing on the map itself; an entry lasts from startScan until stopScan.
     */
    private static final Map<BLEScanCallback, Object> sCallbacks = new HashMap<>();

    public static void startScan(BluetoothAdapter adapter, List<ScanFilterCompat> filters,
                                 ScanSettingsCompat settings, BLEScanCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startScanApi21(adapter, filters, settings, callback);
        } else {
            startLeScan(adapter, filters, callback);
        }
    }

    public static void stopScan(BluetoothAdapter adapter, BLEScanCallback callback) {
        Object platformCallback;
        synchronized (sCallbacks) {
            platformCallback = sCallbacks.remove(callback);
        }
        // A callback that was never started, or was already stopped, makes stopScan do nothing.
        if (platformCallback == null) {
            return;
        }
        // The API level picks the cast, which matches the type that startScan stored on the same
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            // The scanner is null while Bluetooth is off. The entry has already been removed by
            // then, so nothing is stopped.
            if (scanner != null) {
                scanner.stopScan((ScanCallback) platformCallback);
            }
        } else {
            adapter.stopLeScan((BluetoothAdapter.LeScanCallback) platformCallback);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void startScanApi21(BluetoothAdapter adapter, List<ScanFilterCompat> filters,
                                       ScanSettingsCompat settings, final BLEScanCallback callback) {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // Thrown unchecked instead of being reported through onScanFailed, so callers have to
        // catch it.
        if (scanner == null) {
            throw new BleNotAvailableException("BluetoothLeScanner is null");
        }
        List<ScanFilter> scanFilters = new ArrayList<>();
        // Each compat filter becomes one platform filter, and a null name or address is passed
        // through unset. The platform treats the list as any-match, and an empty list scans all
        // devices.
        for (ScanFilterCompat filter : filters) {
            scanFilters.add(new ScanFilter.Builder().setDeviceName(filter.getDeviceName())
                    .setDeviceAddress(filter.getDeviceAddress()).build());
        }
        ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                callback.onScanResult(callbackType, toCompat(result));
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                List<ScanResultCompat> compats = new ArrayList<>();
                for (ScanResult result : results) {
                    compats.add(toCompat(result));
                }
                callback.onBatchScanResults(compats);
            }

            @Override
            public void onScanFailed(int errorCode) {
                callback.onScanFailed(errorCode);
            }
        };
        // The mapping is stored before the scan starts, so a result that arrives at once can
        // already be stopped.
        synchronized (sCallbacks) {
            sCallbacks.put(callback, scanCallback);
        }
        // Only the scan mode is taken from the compat settings; everything else keeps the platform
        // defaults.
        scanner.startScan(scanFilters, new ScanSettings.Builder().setScanMode(settings.getScanMode()).build(), scanCallback);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static ScanResultCompat toCompat(ScanResult result) {
        // A result without a scan record gets a null byte array.
        byte[] record = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
        return new ScanResultCompat(result.getDevice(), result.getRssi(), record);
    }

    @SuppressWarnings("deprecation")
    private static void startLeScan(BluetoothAdapter adapter, final List<ScanFilterCompat> filters,
                                    final BLEScanCallback callback) {
        BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // Works like the platform filter list: an empty list accepts everything, and
                // otherwise one matching filter is enough.
                if (!filters.isEmpty()) {
                    boolean matched = false;
                    for (ScanFilterCompat filter : filters) {
                        // The |= keeps checking the remaining filters after a match; the result is
                        // the same as stopping at the first one.
                        matched |= filter.matches(device);
                    }
                    if (!matched) {
                        return;
                    }
                }
                // Each result is reported on its own with callbackType 1; this path never calls
                // onBatchScanResults.
                callback.onScanResult(1, new ScanResultCompat(device, rssi, scanRecord));
            }
        };
        synchronized (sCallbacks) {
            sCallbacks.put(callback, leScanCallback);
        }
        // A false return from startLeScan is reported as error 3, and the map entry stays until
        // stopScan removes it.
        if (!adapter.startLeScan(leScanCallback)) {
            callback.onScanFailed(3);
        }
    }
}
