/*
 * Static helpers that read and write single values in the preferences object returned by
 * PrefsHolder.getPreferences(). That object is fetched again on every call, and each getter takes
 * the caller's default except the boolean one.
 */
package com.dranoto.smartlife.sdk.frame.prefs;

import com.dranoto.smartlife.sdk.device.PrefsHolder;

public class PreferenceStore {
    private static PreferenceStore instance;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }
    private PreferenceStore() {
    }

    static public String getString2(String key, String defValue) {
        return PrefsHolder.getPreferences().getString(key, defValue);
    }

    static public long getLong2(String key, long value) {
        return PrefsHolder.getPreferences().getLong(key, value);
    }

    /**
     * A missing key reads as false.
     */
    static public boolean getBoolean2(String key) {
        return PrefsHolder.getPreferences().getBoolean(key, false);
    }

    /**
     * Each put opens a fresh editor, writes one key and calls apply, so writing several keys this
     * way means one apply per key.
     */
    static public void putString2(String key, String val) {
        PrefsHolder.getPreferences().edit().putString(key, val).apply();
    }

    static public void putInt2(String key, int val) {
        PrefsHolder.getPreferences().edit().putInt(key, val).apply();
    }

    static public void putLong2(String key, long val) {
        PrefsHolder.getPreferences().edit().putLong(key, val).apply();
    }

    static public void putBoolean2(String key, boolean val) {
        PrefsHolder.getPreferences().edit().putBoolean(key, val).apply();
    }
}
