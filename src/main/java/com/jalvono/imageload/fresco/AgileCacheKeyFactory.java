/*
 * Fresco cache key factory kept as a lazily created singleton; each source URI is turned into a
 * string, rewritten by YJLUrlFilter.createYjlUrl and parsed back to form the key.
 */
package com.jalvono.imageload.fresco;

import android.net.Uri;

import com.jalvono.imageload.YJLUrlFilter;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

/**
 * 缓存键去掉图片地址中会变化的 e= / token= 参数，同一图片换了签名仍命中缓存
 */
public class AgileCacheKeyFactory extends DefaultCacheKeyFactory {
    private static AgileCacheKeyFactory sInstance;

    protected AgileCacheKeyFactory() {
    }

    public static synchronized AgileCacheKeyFactory getInstance() {
        if (sInstance == null) {
            sInstance = new AgileCacheKeyFactory();
        }
        return sInstance;
    }

    @Override
    protected Uri getCacheKeySourceUri(Uri sourceUri) {
        // A null source gives a null key URI without calling toString.
        if (sourceUri == null) {
            return null;
        }
        return Uri.parse(YJLUrlFilter.createYjlUrl(sourceUri.toString()));
    }
}
