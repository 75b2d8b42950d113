/*
 * Helpers shared by the lock SDK's Robolectric tests. freshSdk nulls the SDK's static singletons
 * by reflection, resets the Bluetooth driver flag and sets up a Bluetooth-ready shadow device;
 * each setUp calls it before LopeAPI.create. waitFor alternates advancing the main looper with
 * short sleeps, so callbacks posted from background threads get run, and Events turns each
 * listener call into a string the tests look up.
 */
package com.dranoto.smartlife.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dranoto.smartlife.frame.model.Lock;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared by the lock SDK's tests: a fresh SDK (its singletons survive from test to test in one
 * sandbox), Bluetooth switched on, and a listener that writes down what the SDK reports.
 */
final class LopeTestSupport {
    static void freshSdk() throws Exception {
        // Nulling each singleton keeps anything built for the previous test's stub and storage
        // from being reused.
        clear("com.dranoto.smartlife.sdk.LopeAPI", "sInstance");
        clear("com.dranoto.smartlife.sdk.controller.SdkCore", "instance");
        clear("com.dranoto.smartlife.sdk.service2.LockService", "instance");
        for (String dao : new String[]{"LockDao", "BlackCardDao", "AccessRecordDao", "AdDao", "AppInfoDao", "SessionStore", "UserSession"}) {
            clear("com.dranoto.smartlife.sdk.frame.prefs." + dao, "instance");
        }
        clear("com.dranoto.smartlife.sdk.frame.prefs.db.DbHelper", "instance");
        Class<?> manager = Class.forName("app.door.ble.BleManager2");
        // initialized is public and static, so getField and a null target are enough; false makes
        // the next driver start run again.
        manager.getField("initialized").setBoolean(null, false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Together these stand for a device with Bluetooth LE switched on and both runtime
        // permissions given.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private static void clear(String type, String field) throws Exception {
        // getDeclaredField reaches private fields, and setAccessible lets the static one be
        // written with a null target.
        Field f = Class.forName(type).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Runs the main looper, its clock 5 ms on each round while the background threads work,
     * until done or 1000 rounds passed.
     */
    static boolean waitFor(Callable<Boolean> done) throws Exception {
        // At most 1000 rounds, each moving the looper clock 5 ms and sleeping 5 ms: up to 5 s of
        // looper time before false.
        for (int i = 0; i < 1000; i++) {
            // Tasks due within the next 5 ms of looper time run now, so delayed posts come due
            // without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            if (done.call()) {
                return true;
            }
            // The real sleep gives background threads time to finish and post back.
            Thread.sleep(5);
        }
        return false;
    }

    /** A few rounds of waitFor, for work that leaves nothing to wait for. */
    static void settle() throws Exception {
        final int[] rounds = {0};
        // The condition only counts calls, so settle always runs 40 rounds, about 200 ms of looper
        // time.
        waitFor(() -> ++rounds[0] >= 40);
    }

    static final class Events implements ILopeStateListener {
        final List<String> seen = new ArrayList<>();

        /**
         * Matching is exact, so a test must spell the whole event, as in "open failed 5".
         */
        boolean has(String event) {
            return seen.contains(event);
        }

        @Override public void onScanUnknownDevice(BluetoothDevice device, int rssi, byte[] scanResult) { seen.add("unknown"); }
        @Override public void onScanDetectedImmediately(Lock lock) { seen.add("detected " + lock.getMac()); }
        @Override public void onScanDetectedTogether(List<Lock> lock) { seen.add("detected " + lock.size()); }
        @Override public void onScanning() { seen.add("scanning"); }
        @Override public void onScanFail(int errCode) { seen.add("scan failed " + errCode); }
        @Override public void onConnected() { seen.add("connected"); }
        @Override public void onDisconnected() { seen.add("disconnected"); }
        @Override public void onPasswordError() { seen.add("password error"); }
        @Override public void onOpenSuccess() { seen.add("opened"); }
        @Override public void onOpenFailed(int errCode) { seen.add("open failed " + errCode); }
        @Override public void onUnauthorized() { seen.add("unauthorized"); }
        @Override public void onInitSuccess() { seen.add("init"); }
        @Override public void onInitFail() { seen.add("init failed"); }
        @Override public void onSetLockSetSuccess() { seen.add("lock set"); }
        @Override public void onSetLockSetFail() { seen.add("lock set failed"); }
    }

    private LopeTestSupport() {
    }
}
