package com.jalvono.cache;

import android.content.Context;

import com.jalvono.aptapi.cacheable.Cacheable;

import java.lang.reflect.Type;

/**
 * 缓存入口：DISK 为文件缓存，SHARE_PREFS 为 SharedPreferences。使用前需 init
 */
public class CacheManager {
    private static final String PREFS_NAME = "jalvono_cache";
    private static final String DISK_DIR = "jalvono_cache";

    private ICache mDiskCache;
    private ICache mPrefsCache;

    public static CacheManager getInstance() {
        return SingletonHolder.ourInstance;
    }

    private CacheManager() {
    }

    public void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPrefsCache = new SharePrefsCache(app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        mDiskCache = new DiskCache(new java.io.File(app.getFilesDir(), DISK_DIR));
    }

    public ICache getCache(Cacheable.CACHETYPE type) {
        ICache cache = type == Cacheable.CACHETYPE.DISK ? mDiskCache : mPrefsCache;
        if (cache == null) {
            throw new IllegalStateException("CacheManager.init(context) has not been called");
        }
        return cache;
    }

    public void putDouble(Cacheable.CACHETYPE type, String key, double value) {
        getCache(type).putDouble(key, value);
    }

    public void putString(Cacheable.CACHETYPE type, String key, String value) {
        getCache(type).putString(key, value);
    }

    public void putLong(Cacheable.CACHETYPE type, String key, long value) {
        getCache(type).putLong(key, value);
    }

    public void putInt(Cacheable.CACHETYPE type, String key, int value) {
        getCache(type).putInt(key, value);
    }

    public void putBoolean(Cacheable.CACHETYPE type, String key, boolean value) {
        getCache(type).putBoolean(key, value);
    }

    public void putFloat(Cacheable.CACHETYPE type, String key, float value) {
        getCache(type).putFloat(key, value);
    }

    public <T> void put(Cacheable.CACHETYPE type, String key, T value) {
        getCache(type).put(key, value);
    }

    public <T> T get(Cacheable.CACHETYPE type, String key, Class<T> clazz) {
        return getCache(type).get(key, clazz);
    }

    public <T> T get(Cacheable.CACHETYPE type, String key, Type typeOfT) {
        return getCache(type).get(key, typeOfT);
    }

    public String getString(Cacheable.CACHETYPE type, String key) {
        return getCache(type).getString(key);
    }

    public String getString(Cacheable.CACHETYPE type, String key, String defValue) {
        return getCache(type).getString(key, defValue);
    }

    public long getLong(Cacheable.CACHETYPE type, String key) {
        return getCache(type).getLong(key);
    }

    public long getLong(Cacheable.CACHETYPE type, String key, long defValue) {
        return getCache(type).getLong(key, defValue);
    }

    public int getInt(Cacheable.CACHETYPE type, String key) {
        return getCache(type).getInt(key);
    }

    public int getInt(Cacheable.CACHETYPE type, String key, int defValue) {
        return getCache(type).getInt(key, defValue);
    }

    public double getDouble(Cacheable.CACHETYPE type, String key) {
        return getCache(type).getDouble(key);
    }

    public float getFloat(Cacheable.CACHETYPE type, String key) {
        return getCache(type).getFloat(key);
    }

    public boolean getBoolean(Cacheable.CACHETYPE type, String key) {
        return getCache(type).getBoolean(key);
    }

    public boolean getBoolean(Cacheable.CACHETYPE type, String key, boolean defValue) {
        return getCache(type).getBoolean(key, defValue);
    }

    public long getCacheSize(Cacheable.CACHETYPE type) {
        return getCache(type).getCacheSize();
    }

    public void remove(Cacheable.CACHETYPE type, String key) {
        getCache(type).remove(key);
    }

    public void clear(Cacheable.CACHETYPE type) {
        getCache(type).clear();
    }

    private static class SingletonHolder {
        private static final CacheManager ourInstance = new CacheManager();
    }
}
