/*
 * Static helpers for Android device and app state. They build fragment arguments from an intent,
 * read the version, device id, MAC address and build info, copy to the clipboard and open the SMS
 * composer. They also check SIM, foreground, location, Wi-Fi and ringer state. Each method stands
 * alone and reads system services fresh on every call; the only state kept is the fallback device
 * id saved through PreferencesUtils.
 */
package com.mobile.community.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AndroidUtils {

    /**
     * 把 Intent 的 extras 转成 Fragment 参数
     */
    public static Bundle intentToFragmentArguments(Intent intent) {
        // A null intent yields an empty bundle rather than null, so callers can always set it as
        // arguments.
        Bundle arguments = new Bundle();
        if (intent == null) {
            return arguments;
        }
        Uri data = intent.getData();
        if (data != null) {
            arguments.putParcelable("_uri", data);
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Extras are copied after the URI, so an extra also named "_uri" replaces the intent
            // data.
            arguments.putAll(extras);
        }
        return arguments;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Any lookup failure gives an empty string, never null.
            return "";
        }
    }

    /**
     * 设备标识：ANDROID_ID，取不到时生成一个并保存
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back in order: the system ANDROID_ID, then the saved value, then a new random UUID
        // with its four dashes removed (32 hex characters). The new id is stored so later calls
        // return the same one.
        if (TextUtils.isEmpty(id)) {
            id = PreferencesUtils.getString(context, "deviceUuid");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                PreferencesUtils.putString(context, "deviceUuid", id);
            }
        }
        return id;
    }

    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is read; if none exists the loop ends and an
                // empty string is returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits and a colon, e.g. bytes 0x0A and
                    // 0xFF give "0A:FF:", and the trailing colon is cut below.
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtils.e("getMacAddr " + e);
        }
        return "";
    }

    public static String getOSRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneName() {
        return Build.MODEL;
    }

    public static void copyToClipboard(Context context, String text, String toast) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; the toast is shown only when a message is given.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
        if (!TextUtils.isEmpty(toast)) {
            ToastUtils.showShortToast(context, toast);
        }
    }

    /**
     * 打开短信编辑界面，收件人与内容已填好
     */
    public static void gotoSendSmsActivity(Fragment fragment, String number, String content, int requestCode) {
        // The number goes into the smsto URI as given, and the result returns to the fragment
        // under requestCode.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", content);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * SIM 卡可用
     */
    public static boolean isCanUseSim() {
        // Uses the application context, so no context has to be passed in. Only the READY state
        // counts, so an absent, locked or unknown SIM gives false.
        Context context = com.mobile.community.common.CommunityApplication.getContext();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package name counts, so the app's other
            // processes are ignored.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or network location being on is enough.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }

    /**
     * 静音或震动模式
     */
    public static boolean isSlientMode(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Both silent and vibrate modes count as silent here.
        return manager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    public static void setStreamVolume(Context context, int volume) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sets only the music stream and passes no flags, so no volume panel is shown.
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
