/*
 * Runs one shared BLE scan and matches what it hears against the user's door permissions. Each
 * advertisement goes through onScanResult, which tags the device's firmware version, stores it
 * under address plus name in mBluetoothDoorDevices, and may push a live RSSI update. When the
 * scanner reports the end of a scan, handleScanEnd looks up each DoorCardPower by MAC and a
 * supplier-specific name suffix, then fills mPermitedList. It also tunes the next scan length and
 * notifies listeners on the main thread. setDoorCardPowerList must be called before a scan ends,
 * or listeners only get NO_CARD_INIT; onDestory keeps the last results as a short-lived cache.
 */
package com.mobile.community.manager.bleopendoor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mobile.community.bean.card.DoorCardPower;
import com.mobile.community.manager.blescan.BLEScanCallback;
import com.mobile.community.manager.blescan.BluetoothLeDevice;
import com.mobile.community.manager.blescan.ScanOverListener;
import com.mobile.community.manager.blescan.ScanResultCompat;
import com.mobile.community.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class BleOpenDoorScanManager {

    private static final String TAG = BleOpenDoorScanManager.class
            .getSimpleName();

    private static BleOpenDoorScanManager sInstance;

    /**
     * Wired to both callbacks in initScanner. Its scan duration is shared state: scanStrategy and
     * handleScanEnd change it, and handleRssiNotify reads it.
     */
    private BleDoorScanner mScanner;

    /**
     * The scanner calls this when a scan finishes, and that is what triggers matching in
     * handleScanEnd.
     */
    private ScanOverListener mScanOverListener = new ScanOverListener() {

        @Override
        public void onScanOver() {
            handleScanEnd();
        }
    };

    /**
     * Set by setDoorCardPowerList. Matched entries are changed in place (RSSI, firmware version),
     * and these same objects are added to mPermitedList.
     */
    private List<DoorCardPower> mPowerList;
    /**
     * Devices heard in the current scan, keyed by address joined to the advertised name (possibly
     * shortened). startScan clears it.
     */
    private Map<String, BluetoothLeDevice> mBluetoothDoorDevices = new HashMap<>();

    //防止每次扫描把上次扫描的结果全部清空，不是真正开门的数据
    private Map<String, BluetoothLeDevice> mCacheBluetoothDoorDevices = new HashMap<>();
    /**
     * elapsedRealtime value taken when onDestory filled the cache. handleScanEnd only reuses the
     * cache within 60 000 ms of it.
     */
    private long mCacheTime;

    private BLEScanCallback mBLEScanCallback = new BLEScanCallback() {
        // For each advertisement, sets a firmware version on the device from fixed byte positions
        // in the raw scan record, then records the device if it has a name.
        @Override
        public void onScanResult(int callbackType, ScanResultCompat scanResult) {
            super.onScanResult(callbackType, scanResult);
            byte[] extraData = scanResult.getScanRecord().getBytes();
            // Only records longer than 7 bytes are inspected. The second branch also needs more
            // than 12 bytes because it reads index 12.
            if (extraData != null && extraData.length > 7) {
                // Byte 7 of 5 or 7 with bytes 5 and 6 equal to 96 and 37 gives version 20. Byte 7
                // of 15 with bytes 9 and 10 equal to 76 and 79 copies byte 12 as the version.
                if (extraData[7] == 5 || extraData[7] == 7) {
                    if (extraData[5] == 96 && extraData[6] == 37) {
                        scanResult.getLeDevice().setFwVersion(20);
                    }
                } else if (extraData[7] == 15 && extraData.length > 12) {
                    if ((extraData[9] == 76) && (extraData[10] == 79)) {
                        scanResult.getLeDevice().setFwVersion(extraData[12]);
                    }
                }


            }
            //蓝牙设备mac地址
            String mac = scanResult.getDevice().getAddress();
            //手机扫描到rssi
            int rssi = scanResult.getRssi();
            //蓝牙设备名称
            String deviceName = scanResult.getDevice().getName();
            LogUtils.i("ble", "scan device:" + mac + " name:" + deviceName + " rssi:" + rssi);
            // Devices with no advertised name are dropped, so they can never match a permission.
            if (deviceName != null) {
                // Any exception here only loses this one result; scanning carries on.
                try {
                    // A name of two letters, a dash and 9 to 11 digits is cut down to its digits,
                    // e.g. "AB-123456789" becomes "123456789". For default suppliers,
                    // handleScanEnd rebuilds this key from the MAC plus equipment code.
                    if (deviceName.matches("^[A-Za-z]{2}\\-[0-9]{9,11}")) {
                        deviceName = deviceName.split("-")[1];
                    }
                    scanResult.getLeDevice().setName(deviceName);
                    mBluetoothDoorDevices.put(scanResult.getDevice().getAddress() + deviceName, scanResult.getLeDevice());
                    handleRssiNotify(mac, deviceName, rssi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Batch results are not processed; only per-result callbacks feed the device map.
        @Override
        public void onBatchScanResults(List<ScanResultCompat> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Scanner errors pass straight to the listeners with the scanner's own code.
            postScanFailed(errorCode);
        }
    };

    /**
     * Creates the single shared instance lazily with double-checked locking. The constructor
     * builds the scanner, so the first call also wires both callbacks.
     */
    public static BleOpenDoorScanManager getInstance() {
        if (sInstance == null) {
            synchronized (BleOpenDoorScanManager.class) {
                if (sInstance == null) {
                    sInstance = new BleOpenDoorScanManager();
                }
            }
        }
        return sInstance;
    }

    private BleOpenDoorScanManager() {
        initScanner();
    }

    private void initScanner() {
        if (mScanner == null) {
            mScanner = new BleDoorScanner(mBLEScanCallback);
            mScanner.setScanOverListener(mScanOverListener);
        }
    }

    public void stopScan() {
        if (mScanner != null) {
            mScanner.stopScan();
        }
    }

    /**
     * Unlike stopScan, this first drops the scanner's queued scan runnable, then passes false to
     * the scanner's stop.
     */
    public void stopScanWhenConnect() {
        if (mScanner != null) {
            mScanner.removeScanRunnable();  //移除扫描线程
            mScanner.stopScan(false);
        }
    }

    /**
     * Old devices are cleared first, so handleScanEnd judges emptiness by this scan alone before
     * falling back to the cache.
     */
    public void startScan() {
        if (mScanner != null) {
            handleScanStart();
            mScanner.scanLeDevice(true);
        }
    }

    private void handleScanStart() {
        //清除上次搜索结果
        mBluetoothDoorDevices.clear();
    }

    /**
     * Stores the reference itself; later scans set RSSI and firmware version on these same
     * objects.
     */
    public void setDoorCardPowerList(List<DoorCardPower> list) {
        this.mPowerList = list;
    }

    /**
     * Every listener callback is posted here, so listeners run on the main thread whatever thread
     * the scanner calls back on.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Permissions matched in the latest scan. handleScanEnd rebuilds it, and handleRssiNotify may
     * add to it mid-scan. getPermitedList hands out this live list.
     */
    private List<DoorCardPower> mPermitedList = new Vector<>();
    private Vector<IScanListener> mScanListeners = new Vector<>();

    public List<DoorCardPower> getPermitedList() {
        return mPermitedList;
    }

    /**
     * Null and already-registered listeners are ignored, so each listener gets one callback per
     * event.
     */
    public void addScanListener(IScanListener l) {
        LogUtils.i(TAG, "addScanListener:" + l);
        if (l != null && !mScanListeners.contains(l)) {
            mScanListeners.add(l);
        }

    }

    public void removeScanListener(IScanListener l) {
        LogUtils.i(TAG, "removeScanListener:" + l);
        if (l != null && mScanListeners.contains(l)) {
            mScanListeners.remove(l);
        }
    }

    /**
     * The argument is the count of matched permissions, not the permissions themselves.
     */
    private void postScanSuccess(final int mSmartDoorCardInfos) {
        if (mScanListeners != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IScanListener l : mScanListeners) {
                        l.onScanSuccess(mSmartDoorCardInfos);
                    }
                }
            });

        }
    }

    private void postScanFailed(final int errCode) {
        if (mScanListeners != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IScanListener l : mScanListeners) {
                        l.onScanFailed(errCode);
                    }
                }
            });
        }
    }

    /**
     * Gives a live RSSI update for one advertisement. It runs only on API 24 and up, and only
     * while the scan duration differs from the short default, i.e. after scanStrategy or a failed
     * scan has changed it.
     */
    private void handleRssiNotify(final String mac, String name, final int rssi) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {    //24
            return;
        }

        if (mScanner != null && mScanner.getScanDuration() == BleDoorScanner.DEFAULT_SCAN_DURATION_SHORT) {
            return;
        }

        if (mPowerList == null) {
            return;
        }
        // Needs the device that onScanResult has just stored under the same address+name key.
        BluetoothLeDevice bluetoothLeDevice = mBluetoothDoorDevices.get(mac + name);
        if (bluetoothLeDevice == null) {
            return;
        }

        for (int i = 0; i < mPowerList.size(); i++) {
            String deviceMacAddress = mPowerList.get(i).getEquipmentMac();
            if (TextUtils.isEmpty(deviceMacAddress)) {
                continue;
            }
            if (deviceMacAddress.toUpperCase().equals(mac)) {
                // An unchanged RSSI on any matching permission ends the whole method, so no
                // refresh is posted for this advertisement.
                if (mPowerList.get(i).getRssi() == rssi) {
                    return;
                }

                if ("lpt".equals(mPowerList.get(i).getEquipmentSupplier())) {
                    mPowerList.get(i).setFwVersion(bluetoothLeDevice.getFwVersion());
                }
                mPowerList.get(i).setRssi(bluetoothLeDevice.getRssi());

                LogUtils.i("ble", "mPermitedList size：" + mPermitedList.size());
                if (mPermitedList.isEmpty()) {
                    LogUtils.i("ble", "refresh rssi 250：" + rssi + " mac:" + mac);
                    mPermitedList.add(mPowerList.get(i));
                } else {
                    // An existing entry is matched by MAC, ignoring case, and only its RSSI is
                    // updated. Otherwise the permission is appended, so a device can join
                    // mPermitedList before the scan ends.
                    boolean hasAdded = false;
                    for (DoorCardPower power : mPermitedList) {
                        if (power.getEquipmentMac().equalsIgnoreCase(mac)) {
                            power.setRssi(rssi);
                            LogUtils.i("ble", "refresh rssi 258：" + rssi + " mac:" + mac);
                            hasAdded = true;
                            break;
                        }
                    }
                    if (!hasAdded) {
                        LogUtils.i("ble", "refresh rssi 263：" + rssi + " mac:" + mac);
                        mPermitedList.add(mPowerList.get(i));
                    }
                }
            }
        }

        // Listeners get the RSSI only if at least one permission is currently in the list.
        if (mPermitedList.isEmpty()) {
            return;
        }

        if (mScanListeners != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IScanListener l : mScanListeners) {
                        l.onRssiRefresh(mac, rssi);
                    }
                }
            });

        }
    }


    /**
     * Rebuilds mPermitedList from this scan's devices, or from the cache, and reports the outcome.
     */
    private void handleScanEnd() {
        LogUtils.i("ble", "mBluetoothDevices：" + mBluetoothDoorDevices.size());

        // Cleared first, so a failing scan leaves no stale permissions for getPermitedList.
        mPermitedList.clear();
        if (mPowerList == null) {
            postScanFailed(IScanListener.NO_CARD_INIT);
            return;
        }

        //没扫描到设备，则尝试取缓存结果保护列表，一分钟内有效
        if (mBluetoothDoorDevices.isEmpty()) {
            // Example: a cache saved at 100 000 ms elapsed and a scan ending at 150 000 gives 50
            // 000, under 60 000, so the cached devices are reused; at 170 000 they are not.
            long currentTime = SystemClock.elapsedRealtime() - mCacheTime;
            if ((currentTime < 60 * 1000) && (mCacheBluetoothDoorDevices != null && !mCacheBluetoothDoorDevices.isEmpty())) {
                mBluetoothDoorDevices.putAll(mCacheBluetoothDoorDevices);
                LogUtils.i("ble", "use cache devices");
            }
            //既没扫到结果，也无缓存
            if (mBluetoothDoorDevices.isEmpty()) {
                // With nothing heard and no usable cache, the next scan is set to the long
                // duration before asking listeners to scan again.
                if (mScanner != null) {
                    mScanner.setScanDuration(BleDoorScanner.DEFAULT_SCAN_DURATION_LONG);
                }
                postScanFailed(IScanListener.SCAN_AGAIN);
                return;
            }

        } else {
            // Duration tuning only runs when live devices were heard, not when the cache was used.
            scanStrategy();
        }

        for (int i = 0; i < mPowerList.size(); i++) {
            BluetoothLeDevice scanResult = null;
            String deviceMacAddress = mPowerList.get(i).getEquipmentMac();
            String deviceMacAddressName = mPowerList.get(i).getEquipmentCode();
            if (TextUtils.isEmpty(deviceMacAddress)) {
                continue;
            }
            // Upper-cased and trimmed to line up with the address part of the scan keys.
            deviceMacAddress = deviceMacAddress.toUpperCase().trim();

            // The name half of the key depends on the supplier: "lpt" uses "door", "ajb" tries
            // "AjbBle" then "Keyfobdemo", and others use the equipment code. E.g. an "lpt" MAC "
            // ab:cd " is looked up as "AB:CDdoor".
            if ("lpt".equals(mPowerList.get(i).getEquipmentSupplier())) {
                scanResult = mBluetoothDoorDevices.get(deviceMacAddress + "door");
                if (scanResult != null) {
                    mPowerList.get(i).setFwVersion(scanResult.getFwVersion());
                }
            } else if ("ajb".equals(mPowerList.get(i).getEquipmentSupplier())) {
                scanResult = mBluetoothDoorDevices.get(deviceMacAddress + "AjbBle");
                if (scanResult == null) {
                    scanResult = mBluetoothDoorDevices.get(deviceMacAddress + "Keyfobdemo");
                }
            } else {
                scanResult = mBluetoothDoorDevices.get(deviceMacAddress + deviceMacAddressName);
            }
            if (scanResult != null) {
                LogUtils.i("ble", "scan device:" + scanResult.getBluetoothDevice().getName());
                LogUtils.i("ble", "scan device:" + scanResult.getBluetoothDevice().getAddress());
                // The permission takes the scanned RSSI and is appended in power-list order.
                mPowerList.get(i).setRssi(scanResult.getRssi());
                mPermitedList.add(mPowerList.get(i));
            }
        }

        // Both branches end by posting SCAN_AGAIN. When matches exist, the success count is queued
        // first, so listeners see it before the failure callback.
        if (mPermitedList.isEmpty()) {
            postScanFailed(IScanListener.SCAN_AGAIN);
        } else {
            postScanSuccess(mPermitedList.size());
            postScanFailed(IScanListener.SCAN_AGAIN);
        }


    }

    /**
     * Grows the next scan by 1500 after each scan with results until it reaches 8000, then drops
     * back to the short default. E.g. 5000 becomes 6500, then 8000, and the next call resets it.
     * Below API 24 it is always the short default.
     */
    private void scanStrategy() {
        if (mScanner == null) {
            return;
        }

        int scanduration = BleDoorScanner.DEFAULT_SCAN_DURATION_SHORT;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {  //24
            scanduration = BleDoorScanner.DEFAULT_SCAN_DURATION_SHORT;
        } else {
            scanduration = mScanner.getScanDuration();
            if (scanduration < 8000) {
                scanduration += 1500;
            } else {
                scanduration = BleDoorScanner.DEFAULT_SCAN_DURATION_SHORT;
            }
        }
        mScanner.setScanDuration(scanduration);
    }

    /**
     * Saves a non-empty device map as the cache with the current time; an empty scan leaves the
     * previous cache untouched. Then it clears live state and tears down the scanner. The
     * singleton and its registered listeners are kept.
     */
    public void onDestory() {
        if (mPermitedList != null) {
            mPermitedList.clear();
        }
        if (mBluetoothDoorDevices != null) {
            if (mCacheBluetoothDoorDevices != null && !mBluetoothDoorDevices.isEmpty()) {
                mCacheTime = SystemClock.elapsedRealtime();
                mCacheBluetoothDoorDevices.clear();
                mCacheBluetoothDoorDevices.putAll(mBluetoothDoorDevices);
            }
            mBluetoothDoorDevices.clear();
        }
        if (mScanner != null) {
            mScanner.onDestory();
        }
    }

}
