/*
 * Runs timed Bluetooth LE scan cycles. scanLeDevice starts a scan, schedules its stop after the
 * current duration and sets the next allowed start one period after that stop. scheduleScanStop
 * polls on the main looper at most every second and then calls stopScan, which ends the platform
 * scan and fires the ScanOverListener. A start asked for too early is retried through
 * scanDeviceRunnable until the allowed time. The duration is a static field shared by all
 * instances.
 */
package com.mobile.community.manager.bleopendoor;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;

import com.jalvono.library.BaseApplication;
import com.mobile.community.manager.blescan.BLEScanCallback;
import com.mobile.community.manager.blescan.BluetoothLeScannerCompat;
import com.mobile.community.manager.blescan.BluetoothUtils;
import com.mobile.community.manager.blescan.ScanFilterCompat;
import com.mobile.community.manager.blescan.ScanOverListener;
import com.mobile.community.manager.blescan.ScanSettingsCompat;
import com.mobile.community.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 公司门禁卡蓝牙扫描类
 */

public class BleDoorScanner {

    private static final String TAG = BleDoorScanner.class.getSimpleName();

    /**
     * Gap in ms between a scan's stop and the earliest next start.
     */
    public static final long DEFAULT_SCAN_PERIOD = 1000l;

    public static final int DEFAULT_SCAN_DURATION_SHORT = 2000;
    public static final int DEFAULT_SCAN_DURATION_LONG = 5000;
    private static int mScanDuration = DEFAULT_SCAN_DURATION_SHORT;

    private long mScanPeriod = DEFAULT_SCAN_PERIOD;

    /**
     * Set before starting even when a permission or location check fails, so further starts are
     * refused until stopScan clears it.
     */
    private volatile boolean mScanning = false;
    private final BluetoothUtils mBluetoothUtils;
    private final List<ScanFilterCompat> scanFilterCompats = new CopyOnWriteArrayList<>();
    private ScanSettingsCompat scanSettings;
    private BLEScanCallback scanCallbackCompat;
    private boolean isSetScanSetting = false;
    private ScanOverListener scanOverListener;
    /**
     * elapsedRealtime values; a nextScanStartTime of 0 means a start is never deferred.
     */
    private long nextScanStartTime = 0;
    private long scanStopTime = 0;
    private long lastScanEndTime = 0;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BleDoorScanner(BLEScanCallback scanCallback) {
        scanCallbackCompat = scanCallback;
        mBluetoothUtils = BluetoothUtils.getInstance(BaseApplication.getApplication());
    }

    public void setScanOverListener(ScanOverListener listener) {
        scanOverListener = listener;
    }

    public void addScanFilterCompats(ScanFilterCompat scanFilterCompat) {
        scanFilterCompats.add(scanFilterCompat);
    }

    public void setScanSettings(ScanSettingsCompat settings) {
        isSetScanSetting = true;
        scanSettings = settings;
    }

    public void setScanDuration(int duration) {
        mScanDuration = duration;
    }

    public int getScanDuration() {
        return mScanDuration;
    }

    public long getScanPeriod() {
        return mScanPeriod;
    }

    public void setScanPeriod(long scanPeriod) {
        mScanPeriod = scanPeriod;
    }

    /**
     * Example with duration 2000 and period 1000 started at elapsedRealtime 10000: the stop is due
     * at 12000 and the next start is allowed from 13000. The stop is scheduled even after a failed
     * check, so the scan-over callback still fires.
     */
    public void scanLeDevice(final boolean enable) {

        final BluetoothAdapter bluetoothAdapter = mBluetoothUtils.getBluetoothAdapter();
        if (mBluetoothUtils == null || !mBluetoothUtils.isBluetoothIsEnable()) {
            LogUtils.e(TAG, "ScanDevice: Scanning fail! BluetoothAdapter is null");
            return;
        }


        if (enable) {
            if (mScanning) {
                LogUtils.i(TAG, "ScanDevice: Scanning is running now !");
                return;
            }
            if (deferScanIfNeeded()) {
                return;
            }
            mScanning = true;
            try {
                // From Android M, missing location permission reports code 5 and disabled location
                // providers report code 6 instead of scanning.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkLocationPermission()) {
                    scanCallbackCompat.onScanFailed(5);
                    LogUtils.e(TAG, "If SDK>=23, current SDK=" + Build.VERSION.SDK_INT + ", Please check the location permission is enabled(ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION)");
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGpsProviderEnabled(BaseApplication.getApplication())) {
                    LogUtils.e(TAG, "If SDK>=23, current SDK=" + Build.VERSION.SDK_INT + ", Location info not open and can not scan any device!");
                    scanCallbackCompat.onScanFailed(6);
                } else {
                    LogUtils.i(TAG, "ScanDevice: Start scan...");
                    //Start scan...
                    BluetoothLeScannerCompat.startScan(bluetoothAdapter, scanFilterCompats, getScanSettings(), scanCallbackCompat);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Internal Android exception scanning for beacons " + e.toString());
                //Scan error
                scanCallbackCompat.onScanFailed(3);
            }
            scanStopTime = SystemClock.elapsedRealtime() + mScanDuration;
            nextScanStartTime = scanStopTime + mScanPeriod;

            LogUtils.i(TAG, "scanStopTime:" + scanStopTime);
            LogUtils.i(TAG, "nextScanStartTime:" + nextScanStartTime);
            scheduleScanStop();

        } else {
            LogUtils.i(TAG, "ScanDevice: Stopping Scan");
            stopScan();
        }
    }


    /**
     * Calls the platform stop only while marked running but always clears the flag; with isNotify
     * true the listener runs even if nothing was scanning.
     */
    public void stopScan(boolean isNotify) {
        if (mScanning) {
            BluetoothAdapter bluetoothAdapter = mBluetoothUtils.getBluetoothAdapter();
            if (bluetoothAdapter != null && mBluetoothUtils.isBluetoothIsEnable()) {
                try {
                    LogUtils.i(TAG, "BluetoothLeScannerCompat stopScan");
                    BluetoothLeScannerCompat.stopScan(bluetoothAdapter, scanCallbackCompat);
                } catch (Exception e) {
                    LogUtils.w(TAG, "Internal Android exception scanning for beacons " + e.toString());
                }
            } else {
                LogUtils.d(TAG, "Bluetooth is disabled.  Cannot scan for beacons.");
            }
        }
        mScanning = false;
        if (isNotify) {
            if (scanOverListener != null) {
                scanOverListener.onScanOver();
            }
        }
    }

    public void stopScan() {
        stopScan(true);
    }


    /**
     * Re-posts itself after the remaining time capped at 1000 ms, e.g. 2000 ms left posts after
     * 1000, again after 1000, then stops.
     */
    private void scheduleScanStop() {
        long millisecondsUntilStop = scanStopTime - SystemClock.elapsedRealtime();
        if (millisecondsUntilStop > 0) {
            // check again at most one second later whether the scan should stop
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleScanStop();
                }
            }, millisecondsUntilStop <= 1000 ? millisecondsUntilStop : 1000);
        } else {
            LogUtils.d(TAG, "Stop schedule");
            stopScan();
        }
    }


    /**
     * Retries after the remaining wait capped at 1000 ms, e.g. 2500 ms early retries after 1000,
     * 1000 and 500 ms.
     */
    private boolean deferScanIfNeeded() {//注意：scanLeDevice方法会被递归调用。

        long millisecondsUntilStart = nextScanStartTime - SystemClock.elapsedRealtime();
        LogUtils.i(TAG, "millisecondsUntilStart:" + millisecondsUntilStart);

        if (millisecondsUntilStart > 0) {//如果不是首次进行的扫描，那么进行时间间隔操作
            mMainHandler.postDelayed(scanDeviceRunnable, millisecondsUntilStart > 1000 ? 1000 : millisecondsUntilStart);
            return true;
        }
        return false;
    }

    private Runnable scanDeviceRunnable = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(true);
        }
    };


    /**
     * Built once on first use unless setScanSettings supplied settings.
     */
    private ScanSettingsCompat getScanSettings() {
        if (scanSettings == null) {
            scanSettings = new ScanSettingsCompat.Builder().setScanMode(1).build();
        }
        return scanSettings;
    }

    /**
     * True when either the network or the GPS location provider is enabled.
     */
    public static boolean isGpsProviderEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过WLAN或移动网络(3G/2G)确定的位置，（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return networkEnabled || gpsEnabled;
    }

    private boolean checkLocationPermission() {
        // Either coarse or fine location permission is enough.
        return checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION) || checkPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private boolean checkPermission(final String permission) {
        return ContextCompat.checkSelfPermission(BaseApplication.getApplication(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Cancels only a pending deferred start; a scheduled stop stays in place.
     */
    public void removeScanRunnable(){
        mMainHandler.removeCallbacks(scanDeviceRunnable);
    }

    /**
     * Resets the shared duration and the start gate so the next scanLeDevice starts at once with
     * the short duration.
     */
    public void onDestory() {
        mScanDuration = DEFAULT_SCAN_DURATION_SHORT;
        nextScanStartTime = 0;
        mMainHandler.removeCallbacks(scanDeviceRunnable);
    }
}
