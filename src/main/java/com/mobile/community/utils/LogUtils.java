/*
 * Thin wrapper over android.util.Log: d, i and w print only while the shared DEBUG flag is true, e
 * prints regardless, and every message passes through format first. The one-argument overloads log
 * under the "community" tag.
 */
package com.mobile.community.utils;

import android.util.Log;

/**
 * 日志输出，DEBUG 为 false 时不输出 (e 除外)
 */
public class LogUtils {

    /**
     * Public and mutable, so any caller can switch d, i and w output at run time.
     */
    public static boolean DEBUG = true;
    private static final String TAG = "community";

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // With no args the message is logged as-is, so a literal "%" in it cannot break
        // formatting.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg, Object... args) {
        if (DEBUG) {
            Log.d(tag, format(msg, args));
        }
    }

    public static void i(String tag, String msg, Object... args) {
        if (DEBUG) {
            Log.i(tag, format(msg, args));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg, Object... args) {
        if (DEBUG) {
            Log.w(tag, format(msg, args));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }
}
