/*
 * Returns a per-install id: it reads the cached "deviceId" from shared preferences and, when none
 * is stored, generates a random UUID and stores it so later calls return the same value.
 */
package com.jalvono.library.utils;

import android.text.TextUtils;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;

import java.util.UUID;

public class DeviceUtils {

    public static String getDeviceId() {
        try {

            String id = "";
            if (TextUtils.isEmpty(id)) {
                id = CacheManager.getInstance().getString(Cacheable.CACHETYPE.SHARE_PREFS, "deviceId");
            }
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString(); // 生成设备ID
                CacheManager.getInstance().putString(Cacheable.CACHETYPE.SHARE_PREFS, "deviceId", id);
            }
            return id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when a cache read or write threw, so callers must handle a null id.
        return null;
    }

}
