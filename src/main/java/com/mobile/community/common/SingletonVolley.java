/*
 * Lazily builds one Volley RequestQueue per process, with a disk cache in the app cache dir's
 * volley folder and an HttpURLConnection stack. getInstance and getRequestQueue are synchronized,
 * so concurrent first calls still create a single queue. CommunityApplication must have set its
 * context before the first call.
 */
package com.mobile.community.common;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * 全局唯一的 Volley 请求队列
 */
public class SingletonVolley {

    private static SingletonVolley sInstance;
    private RequestQueue mRequestQueue;

    private SingletonVolley() {
    }

    public static synchronized SingletonVolley getInstance() {
        if (sInstance == null) {
            sInstance = new SingletonVolley();
        }
        return sInstance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built as Volley.newRequestQueue does on API 9+, over HttpURLConnection.
            File cacheDir = new File(CommunityApplication.getContext().getCacheDir(), "volley");
            mRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            // start launches the cache and network dispatcher threads; without it, added requests
            // would never be processed.
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
