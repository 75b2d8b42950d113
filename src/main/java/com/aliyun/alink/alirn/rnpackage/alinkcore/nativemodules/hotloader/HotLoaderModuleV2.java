/*
 * Loads a plugin's JavaScript bundle into the running React Native catalyst instance, with a
 * plugin id and bundle URL from JavaScript or from native code. The request is checked
 * synchronously, then a task on the shared default thread pool asks the cache for the file
 * asynchronously. The task blocks up to 30 seconds for the answer and runs the file through
 * JSBundleLoader when it exists. The outcome goes to an optional LoadCallback as "success",
 * "failed" or "exception". There is no download fallback. The cache-hit flag and last URL are kept
 * in fields for the getters.
 */
package com.aliyun.alink.alirn.rnpackage.alinkcore.nativemodules.hotloader;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.alink.alirn.RNGlobalConfig;
import com.aliyun.alink.alirn.cache.CacheCallback;
import com.aliyun.alink.alirn.cache.CacheHolder;
import com.aliyun.alink.sdk.alirn.AppLogger;
import com.aliyun.alink.sdk.alirn.ErrorReporter;
import com.aliyun.alink.sdk.alirn.Utils;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.futures.SimpleSettableFuture;
import com.facebook.react.cxxbridge.CatalystInstanceImpl;
import com.facebook.react.cxxbridge.JSBundleLoader;

import java.util.concurrent.TimeUnit;

public class HotLoaderModuleV2 extends ReactContextBaseJavaModule {
    CacheHolder cacheHolder = RNGlobalConfig.getCacheHolder();
    /**
     * Written by the pool thread after the cache answers; false until then and whenever the
     * returned path is not an existing file.
     */
    boolean hitCache = false;
    String bundleUrl = "";

    public HotLoaderModuleV2(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    @ReactMethod
    public void loadBundle(ReadableMap param, final Callback callback) {
        WritableMap result = Arguments.createMap();

        if (!param.hasKey("bundleUrl")) {
            result.putString("result", "failed");
            result.putString("message", "need bundleUrl");
            callback.invoke(result);
            return;
        }

        if (ReadableType.String != param.getType("bundleUrl")) {
            result.putString("result", "failed");
            result.putString("message", "bundleUrl must be String");
            callback.invoke(result);
            return;
        }

        // Checked after bundleUrl, so a request missing both keys reports only the missing
        // bundleUrl.
        if (!param.hasKey("pluginId")) {
            result.putString("result", "failed");
            result.putString("message", "need pluginId");
            callback.invoke(result);
            return;
        }

        if (ReadableType.String != param.getType("pluginId")) {
            result.putString("result", "failed");
            result.putString("message", "pluginId must be String");
            callback.invoke(result);
            return;
        }


        final ReactContext context = getReactApplicationContext();
        if (null == context) {
            result.putString("result", "failed");
            result.putString("message", "react context is null");
            callback.invoke(result);
            return;
        }

        if (!context.hasActiveCatalystInstance()) {
            result.putString("result", "failed");
            result.putString("message", "catalyst instance is not ready");
            callback.invoke(result);
            return;
        }

        result.putString("result", "success");
        result.putString("message", "start loading");
        callback.invoke(result);

        String bundleUrl = param.getString("bundleUrl");
        loadComponent(param.getString("pluginId"), bundleUrl, null);

    }

    /**
     * Returns without a callback when the context is null or its catalyst instance is gone.
     * Otherwise loadCallback, if given, is invoked once on the pool thread after the attempt.
     */
    public void loadComponent(final String pluginId, final String bundleUrl , LoadCallback loadCallback) {
        AppLogger.debug("HotLoader", "loadComponent, bundleUrl=" + bundleUrl);

        final Context context = (Context) this.getReactApplicationContext();
        if (null == context) {
            return;
        }

        if (!((ReactContext) context).hasActiveCatalystInstance()) {
            AppLogger.error("HotLoader", "catalyst instance is destroyed");
            return;
        }

        this.bundleUrl = bundleUrl;

        final String url = bundleUrl;
        final CatalystInstanceImpl instance = (CatalystInstanceImpl) ((ReactContext) context).getCatalystInstance();
        final CacheHolder holder = cacheHolder;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                AppLogger.debug("HotLoader", "onBundleLoadStart");
                String errorCode = null;
                Exception exception = null;
                try {
                    // cache file path
                    ErrorReporter.getInstance().setPhase("download");

                    AppLogger.debug("HotLoader", "getCachedFilePath:get from cache");
                    SimpleSettableFuture<String> simpleSettableFuture = new SimpleSettableFuture<>();
                    // The cache takes the plugin id as well as the URL; if getCache returns null,
                    // the resulting exception is caught below and reported as "exception".
                    holder.getCache().getCacheFileAsync(context, pluginId, url, new CacheCallback() {
                        @Override
                        public void onFileReady(String filePath) {
                            simpleSettableFuture.set(filePath);
                        }
                    });
                    // Turns the asynchronous cache answer into a blocking wait. If onFileReady is
                    // not called within 30 seconds, get throws, and the catch reports "exception".
                    String filePath = simpleSettableFuture.get(30, TimeUnit.SECONDS);
                    AppLogger.debug("HotLoader", "getCachedFilePath: file path from cache : " + filePath);

                    String path = filePath;
                    if (!Utils.fileExists(path)) {
                        path = "";
                    }
                    // Counts as a hit only when the returned path names an existing file, so a
                    // stale cache entry is a miss.
                    hitCache = !TextUtils.isEmpty(path);

                    // load jsbundle
                    ErrorReporter.getInstance().setPhase("load");
                    if (!TextUtils.isEmpty(path)) {
                        JSBundleLoader.createFileLoader(path).loadScript(instance);
                        errorCode = "success";
                    }else{
                        // An empty or missing cached path ends the attempt here, since nothing is
                        // downloaded.
                        errorCode = "failed";
                    }

                } catch (Exception e) {
                    // Covers timeouts, cache failures and script loading failures alike; the phase
                    // last set on ErrorReporter shows which stage was reached.
                    exception = e;
                    errorCode = "exception";
                    AppLogger.error("HotLoader", "load bundle file failed:" + e.getMessage());
                    e.printStackTrace();
                }

                AppLogger.debug("HotLoader", "onBundleLoadCompleted");
                if (loadCallback != null) {
                    loadCallback.onLoadComplete(errorCode, exception);
                }
            }
        };

        // Submitted to a shared pool rather than an executor owned by this module, so nothing here
        // orders separate loads against each other.
        ThreadPool.DefaultThreadPool.getInstance().submit(r);
    }

    public boolean isHitCache() {
        return hitCache;
    }


    public String getBundleUrl() {
        return bundleUrl;
    }

    @Override
    public String getName() {
        return "HotLoader";
    }

    /**
     * Receives "success", "failed" or "exception", with a non-null exception only in the last
     * case; it is called on a pool thread, not the caller's thread.
     */
    public interface LoadCallback {
        void onLoadComplete(String errorCode, Exception exception);
    }
}
