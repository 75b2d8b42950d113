/*
 * A thin wrapper over android.util.Log that gates every level on DEBUG and formats the message
 * only when args are given.
 */
package com.jalvono.utils;

import android.util.Log;

/**
 * 日志工具，msg 可带 String.format 参数
 */
public class LogUtils {
    /**
     * Public and mutable; setting it to false silences all five levels at once.
     */
    public static boolean DEBUG = true;

    private LogUtils() {
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // Without args the message goes out as is, so a literal % needs no escaping; with args, a
        // bad pattern throws from String.format.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void v(String tag, String msg, Object... args) {
        if (DEBUG) Log.v(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        if (DEBUG) Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        if (DEBUG) Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        if (DEBUG) Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        if (DEBUG) Log.e(tag, format(msg, args));
    }
}
