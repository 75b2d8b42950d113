/*
 * Scans for company door Bluetooth devices and decides which of them the account's door card
 * powers permit. The scanner reports each advertisement to mBLEScanCallback, which stores the
 * device under its address plus name and, on Android N and later during non-short scans, refreshes
 * signal strength right away. When a scan ends, the scanner's ScanOverListener runs handleScanEnd,
 * which matches the power list against the found devices, tunes the next scan duration and posts
 * the results to listeners on the main thread. onDestory keeps the last devices as a one-minute
 * cache for a later empty scan.
 */
package com.mobile.community.manager.bleopendoor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.manager.blescan.BLEScanCallback;
import com.mobile.community.manager.blescan.BluetoothLeDevice;
import com.mobile.community.manager.blescan.ScanOverListener;
import com.mobile.community.manager.blescan.ScanResultCompat;
import com.mobile.community.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 公司门禁卡蓝牙扫描管理类
 */

public class BleCompanyOpenDoorScanManager {

    private static final String TAG = BleCompanyOpenDoorScanManager.class.getSimpleName();
    private static BleCompanyOpenDoorScanManager sInstance;
    private BleDoorScanner mScanner;

    /**
     * Set by setDoorCardPowerList; its entries are updated in place with rssi and firmware
     * version, and while it is null handleScanEnd reports NO_CARD_INIT.
     */
    private List<CompanyDoorCardPower> mPowerList;

    public static BleCompanyOpenDoorScanManager getInstance() {
        if (sInstance == null) {
            synchronized (BleCompanyOpenDoorScanManager.class) {
                if (sInstance == null) {
                    sInstance = new BleCompanyOpenDoorScanManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Field initializers such as mBLEScanCallback run before this body, so the scanner gets
     * non-null callbacks.
     */
    private BleCompanyOpenDoorScanManager() {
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
     * Cancels any deferred start and stops without notifying, so handleScanEnd does not run and
     * the permitted list keeps its last contents.
     */
    public void stopScanWhenConnect(){
        if (mScanner != null) {
            mScanner.removeScanRunnable();
            mScanner.stopScan(false);
        }
    }

    /**
     * Old devices are cleared first so matching sees only this scan; the scanner may still defer
     * the real start until its next allowed time.
     */
    public void startScan() {
        if (mScanner != null) {
            handleScanStart();
            mScanner.scanLeDevice(true);
        }
    }

    private void handleScanStart() {
        mBluetoothDoorDevices.clear();
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setDoorCardPowerList(List<CompanyDoorCardPower> powerList) {
        mPowerList = powerList;
    }

    public List<CompanyDoorCardPower> getPermitedList() {
        return mPermitedList;
    }

    public void addScanListener(IScanListener listener) {
        LogUtils.i(TAG, "addScanListener:" + listener);
        if (listener != null && !mScanListeners.contains(listener)) {
            mScanListeners.add(listener);
        }
    }

    public void removeScanListener(IScanListener listener) {
        LogUtils.i(TAG, "removeScanListener:" + listener);
        if (listener != null && mScanListeners.contains(listener)) {
            mScanListeners.remove(listener);
        }
    }

    private void postScanSuccess(final int count) {
        if (mScanListeners != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IScanListener listener : mScanListeners) {
                        listener.onScanSuccess(count);
                    }
                }
            });
        }
    }

    private void postScanFailed(final int errorCode) {
        if (mScanListeners != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IScanListener listener : mScanListeners) {
                        listener.onScanFailed(errorCode);
                    }
                }
            });
        }
    }

    /**
     * Live update for one advertisement. It skips Android below N, the short scan duration and a
     * missing power list. For each power whose upper-cased MAC equals addr it stores rssi (and
     * firmware version for lpt), adds the power to mPermitedList unless already there, then tells
     * listeners the new value.
     */
    private void handleRssiNotify(final String addr, String name, final int rssi) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        if ((mScanner != null && mScanner.getScanDuration() == BleDoorScanner.DEFAULT_SCAN_DURATION_SHORT) || mPowerList == null) {
            return;
        }

        final BluetoothLeDevice device = mBluetoothDoorDevices.get(addr + name);

        if (device == null) {
            return;
        }
        for (int i = 0; i < mPowerList.size(); i++) {
            String equipmentMac = mPowerList.get(i).getEquipmentMac();
            if (!TextUtils.isEmpty(equipmentMac) &&
                    equipmentMac.toUpperCase().equals(addr)) {
                if (mPowerList.get(i).getRssi() == rssi) {//重复扫描，没必要再跑while循环去判断了
                    return;
                }
                if ("lpt".equals(String.valueOf(mPowerList.get(i).getEquipmentSupplier()))) {
                    //增加固件版本号
                    mPowerList.get(i).setFwVersion(device.getFwVersion());
                }
                // The power takes the device object's rssi, while the permitted entry and the
                // listeners get the rssi argument.
                mPowerList.get(i).setRssi(device.getRssi());

                LogUtils.i("ble", "mPermitedList size：" + mPermitedList.size());
                if (!mPermitedList.isEmpty()) {
                    boolean refresh = false;
                    // This match ignores case; a power already listed only has its rssi updated
                    // instead of being added again.
                    for (CompanyDoorCardPower temp : mPermitedList) {
                        if (temp.getEquipmentMac().equalsIgnoreCase(addr)) {
                            temp.setRssi(rssi);
                            refresh = true;
                            LogUtils.i("ble", "refresh rssi 258：" + rssi + " mac:" + addr);
                            break;
                        }
                    }
                    if (!refresh) {
                        LogUtils.i("ble", "refresh rssi 263：" + rssi + " mac:" + addr);
                        mPermitedList.add(mPowerList.get(i));
                    }
                } else {
                    LogUtils.i("ble", "refresh rssi 250：" + rssi + " mac:" + addr);
                    mPermitedList.add(mPowerList.get(i));
                }

            }
        }
        if (mPermitedList.isEmpty()) {
            return; //没有许可的蓝牙设备，便无需通知
        }

        if (mScanListeners != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IScanListener listener : mScanListeners) {
                        listener.onRssiRefresh(addr, rssi);
                    }
                }
            });
        }
    }

    /**
     * Runs when a scan is over; the permitted list is rebuilt from scratch each time.
     */
    private void handleScanEnd() {
        LogUtils.i("ble", "mBluetoothDevices：" + mBluetoothDoorDevices.size());
        mPermitedList.clear();
        if (mPowerList == null) {
            postScanFailed(IScanListener.NO_CARD_INIT);
            return;
        }
        // With nothing found, devices cached by onDestory within the last 60 000 ms are used; if
        // there are still none, the next scan is lengthened to DEFAULT_SCAN_DURATION_LONG and
        // listeners are asked to scan again.
        if (mBluetoothDoorDevices.isEmpty()) {
            if (SystemClock.elapsedRealtime() - mCacheTime < 60 * 1000 && mCacheBluetoothDoorDevices != null
                    && !mCacheBluetoothDoorDevices.isEmpty()) {
                //当前没有扫到设备时，使用一分钟内缓存的设备
                mBluetoothDoorDevices.putAll(mCacheBluetoothDoorDevices);
                LogUtils.i("ble", "use cache devices");
            }
            if (mBluetoothDoorDevices.isEmpty()) {

                if (mScanner != null) {
                    mScanner.setScanDuration(BleDoorScanner.DEFAULT_SCAN_DURATION_LONG);
                }
                postScanFailed(IScanListener.SCAN_AGAIN);
                return;
            }
        } else {
            // Duration is tuned only when this scan found devices, not when the cache filled in.
            scanStrategy();
        }

        // Keys are the upper-cased, trimmed MAC plus a suffix by supplier: "door" for lpt,
        // "AjbBle" then "Keyfobdemo" for ajb, else the equipment code. For example MAC "aa:bb"
        // with code "X1" matches only a device at "AA:BB" named "X1".
        for (int i = 0; i < mPowerList.size(); i++) {
            String equipmentMac = mPowerList.get(i).getEquipmentMac();
            String equipmentCode = mPowerList.get(i).getEquipmentCode();
            if (!TextUtils.isEmpty(equipmentMac)) {
                equipmentMac = equipmentMac.toUpperCase().trim();
                BluetoothLeDevice device;
                if ("lpt".equals(String.valueOf(mPowerList.get(i).getEquipmentSupplier()))) {
                    device = mBluetoothDoorDevices.get(equipmentMac + "door");
                    if (device != null) {
                        mPowerList.get(i).setFwVersion(device.getFwVersion());
                    }
                } else if ("ajb".equals(String.valueOf(mPowerList.get(i).getEquipmentSupplier()))) {
                    device = mBluetoothDoorDevices.get(equipmentMac + "AjbBle");
                    if (device == null) {
                        device = mBluetoothDoorDevices.get(equipmentMac + "Keyfobdemo");
                    }
                } else {
                    device = mBluetoothDoorDevices.get(equipmentMac + equipmentCode);
                }

                if (device != null) {//表示这个发现的蓝牙设备是当前账号许可的
                    LogUtils.i("ble", "scan device:" + device.getBluetoothDevice().getName());
                    LogUtils.i("ble", "scan device:" + device.getBluetoothDevice().getAddress());
                    mPowerList.get(i).setRssi(device.getRssi());
                    mPermitedList.add(mPowerList.get(i));
                }
            }
        }
        if (mPermitedList.isEmpty()) {
            postScanFailed(IScanListener.SCAN_AGAIN);
            return;
        }
        // Listeners then get onScanSuccess followed by onScanFailed(SCAN_AGAIN), in that order, on
        // the main thread.
        postScanSuccess(mPermitedList.size());
        postScanFailed(IScanListener.SCAN_AGAIN);
    }

    /**
     * On Android N and later each productive scan lengthens the next by 1500 ms until 8000 ms,
     * then drops to short: 2000, 3500, 5000, 6500, 8000, 2000. Older versions always use the short
     * duration.
     */
    private void scanStrategy() {
        if (mScanner == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (mScanner.getScanDuration() < 8000) {
                mScanner.setScanDuration(mScanner.getScanDuration() + 1500);
            } else {
                mScanner.setScanDuration(BleDoorScanner.DEFAULT_SCAN_DURATION_SHORT);
            }
        } else {
            mScanner.setScanDuration(BleDoorScanner.DEFAULT_SCAN_DURATION_SHORT);
        }

    }

    /**
     * Devices of the current scan keyed by address plus the possibly shortened advertised name.
     */
    private Map<String, BluetoothLeDevice> mBluetoothDoorDevices = new HashMap<>();
    /**
     * Copy of the last non-empty device map, made in onDestory at the time stored in mCacheTime.
     */
    private Map<String, BluetoothLeDevice> mCacheBluetoothDoorDevices = new HashMap<>();
    private long mCacheTime;


    /**
     * getPermitedList returns this same list, rebuilt by handleScanEnd and extended by
     * handleRssiNotify.
     */
    private List<CompanyDoorCardPower> mPermitedList = new Vector<>();

    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Vector<IScanListener> mScanListeners = new Vector<>();

    private BLEScanCallback mBLEScanCallback = new BLEScanCallback() {

        @Override
        public void onScanResult(int callbackType, ScanResultCompat result) {
            super.onScanResult(callbackType, result);
            // Byte patterns in the raw record set a firmware version on the device; records of 7
            // bytes or fewer are left alone.
            byte[] scanPacket = result.getScanRecord().getBytes();
            if (scanPacket != null && scanPacket.length > 7) {
                switch (scanPacket[7]) {
                    case 5:
                    case 7:
                        if (scanPacket[5] == 0x60 && scanPacket[6] == 0x25) {
                            result.getLeDevice().setFwVersion(20);
                        }

                        break;
                    case 15:
                        if (scanPacket.length > 12 && scanPacket[9] == 0x4c && scanPacket[10] == 0x4f) {//lpt
                            result.getLeDevice().setFwVersion(scanPacket[12]);//9、10位是"LO"，12位是固件版本
                        }
                        break;
                }
            }

            String addr = result.getDevice().getAddress();
            int rssi = result.getRssi();
            String name = result.getDevice().getName();
            LogUtils.i("ble", "scan device:" + addr + " name:" + name + " rssi:" + rssi);
            // Unnamed devices are ignored. A name of two letters, a hyphen and 9 to 11 digits is
            // cut to the digits, e.g. "AB-123456789" becomes "123456789".
            if (name != null) {
                try {
                    if (name.matches("^[A-Za-z]{2}\\-[0-9]{9,11}")) {
                        String[] split = name.split("-");
                        name = split[1];
                    }
                    result.getLeDevice().setName(name);
                    mBluetoothDoorDevices.put(result.getDevice().getAddress() + name, result.getLeDevice());
                    handleRssiNotify(addr, name, rssi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onBatchScanResults(List<ScanResultCompat> results) {
            super.onBatchScanResults(results);
        }

        // Also gets codes passed directly by BleDoorScanner: 5 without location permission, 6 with
        // location off, 3 when starting throws.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);

            postScanFailed(errorCode);

        }
    };


    private ScanOverListener mScanOverListener = new ScanOverListener() {
        @Override
        public void onScanOver() {
            handleScanEnd();
        }
    };


    /**
     * Caches a non-empty device map with the current time, clears live state and resets the
     * scanner, so the next startScan uses the short duration without deferral.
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
