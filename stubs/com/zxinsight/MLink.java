// Stand-in for MagicWindow's (zxinsight) MLink deep-link router: routes a link to the callback registered under its key (the link's host or last path segment), else to the default; there is no deferred link or app-store link here.
package com.zxinsight;

import android.content.Context;
import android.net.Uri;

import com.zxinsight.mlink.MLinkCallback;
import com.zxinsight.mlink.YYBCallback;

import java.util.HashMap;
import java.util.Map;

public class MLink {
    private static MLink instance;
    private final Map<String, MLinkCallback> callbacks = new HashMap<>();
    private MLinkCallback defaultCallback;

    private MLink() {
    }

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) {
            instance = new MLink();
        }
        return instance;
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void router(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        MLinkCallback callback = null;
        if (uri.getLastPathSegment() != null) {
            callback = callbacks.get(uri.getLastPathSegment());
        }
        if (callback == null && uri.getHost() != null) {
            callback = callbacks.get(uri.getHost());
        }
        if (callback == null) {
            callback = defaultCallback;
        }
        if (callback == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        callback.execute(params, uri, context);
    }

    /** No deferred deep link was left for this install. */
    public void deferredRouter() {
    }

    /** No app-store (YingYongBao) link waits for this install, so the check fails. */
    public void checkYYB(Context context, YYBCallback callback) {
        if (callback != null) {
            callback.onFailed(context);
        }
    }
}
