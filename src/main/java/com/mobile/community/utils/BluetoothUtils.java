/*
 * Wraps the Bluetooth adapter and the location providers in checks that tolerate a missing adapter
 * or service. It offers two ways to turn them on: enabling the adapter directly, or opening a
 * system screen whose result arrives in the fragment's onActivityResult under the caller's request
 * code. A device without a Bluetooth adapter reports unsupported and disabled, and
 * startBleNotAskUser then returns false.
 */
package com.mobile.community.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * 蓝牙与定位开关：是否支持/已开、直接打开或请用户打开
 */
public class BluetoothUtils {

    public static boolean isSupportBlue() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter counts as disabled instead of throwing.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 不询问用户直接打开蓝牙；返回是否已开或已开始打开
     */
    @SuppressWarnings("MissingPermission")
    public static boolean startBleNotAskUser() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        if (adapter.isEnabled()) {
            return true;
        }
        try {
            // enable() returns once the request is accepted, so true means switching on has begun,
            // not that the adapter is already on; a missing permission shows up as
            // SecurityException and maps to false.
            return adapter.enable();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * 弹出系统对话框请用户打开蓝牙，结果回到 fragment 的 onActivityResult
     */
    public static void startBleAskUser(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    /**
     * 定位服务（GPS 或网络定位）是否开着
     */
    public static boolean isLocationEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on is enough; a null LocationManager yields false.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isLocationServiceEnable(Context context) {
        // Gives the same result as isLocationEnable.
        return isLocationEnable(context);
    }

    /**
     * 打开系统定位设置页，请用户打开定位
     */
    public static void startLocationAskUser(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
