/*
 * Fresco supplier of bitmap memory cache limits: the total size comes from the app's memory class,
 * and the rest are fixed at 56 entries, a 5 MB, 5-entry eviction queue and no per-entry size cap.
 */
package com.jalvono.imageload.fresco;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * 位图内存缓存：取应用可用内存的 1/8 (至多 64MB)
 */
public class LolipopBitmapMemoryCacheSupplier implements Supplier<MemoryCacheParams> {
    private static final int MAX_CACHE_ENTRIES = 56;
    private static final int MAX_CACHE_EVICTION_SIZE = 5 * ByteConstants.MB;
    private static final int MAX_CACHE_EVICTION_ENTRIES = 5;
    private final ActivityManager mActivityManager;

    public LolipopBitmapMemoryCacheSupplier(ActivityManager activityManager) {
        mActivityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        return new MemoryCacheParams(getMaxCacheSize(), MAX_CACHE_ENTRIES, MAX_CACHE_EVICTION_SIZE,
                MAX_CACHE_EVICTION_ENTRIES, Integer.MAX_VALUE);
    }

    private int getMaxCacheSize() {
        final int maxMemory = Math.min(mActivityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        // Example: memory class 256 gives 256 MB, and an eighth of that is 32 MB; memory class 768
        // gives 96 MB, so the 64 MB cap wins.
        return Math.min(maxMemory / 8, 64 * ByteConstants.MB);
    }
}
