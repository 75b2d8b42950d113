package com.mobile.community.common;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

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
            mRequestQueue = Volley.newRequestQueue(CommunityApplication.getContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
