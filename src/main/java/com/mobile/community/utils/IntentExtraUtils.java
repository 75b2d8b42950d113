/*
 * Reads Intent extras with fallbacks: a null Intent, a missing extras bundle, an absent key or a
 * null value all yield the default, and getInt also accepts numeric strings.
 */
package com.mobile.community.utils;

import android.content.Intent;

/**
 * 读取 Intent 参数，没有时给默认值；数字也可按字符串传入
 */
public class IntentExtraUtils {

    public static String getString(Intent intent, String key) {
        return getString(intent, key, null);
    }

    public static String getString(Intent intent, String key, String defaultValue) {
        if (intent == null || intent.getExtras() == null || !intent.getExtras().containsKey(key)) {
            return defaultValue;
        }
        Object value = intent.getExtras().get(key);
        // Any non-null extra is turned into text with toString, e.g. an int 5 gives "5".
        return value == null ? defaultValue : value.toString();
    }

    public static int getInt(Intent intent, String key) {
        return getInt(intent, key, 0);
    }

    public static int getInt(Intent intent, String key, int defaultValue) {
        if (intent == null || intent.getExtras() == null || !intent.getExtras().containsKey(key)) {
            return defaultValue;
        }
        Object value = intent.getExtras().get(key);
        // Number extras are narrowed with intValue, so a double 3.7 gives 3.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Strings are trimmed first, so " 42 " gives 42; anything non-numeric falls back to
            // defaultValue.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
