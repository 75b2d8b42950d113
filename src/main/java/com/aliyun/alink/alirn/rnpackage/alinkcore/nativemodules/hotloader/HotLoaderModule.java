/*
 * Loads a JavaScript bundle file into the running React Native catalyst instance, either on a
 * request from JavaScript or from native code. Each request is checked synchronously, then queued
 * on a single worker thread. The worker looks for a cached copy, downloads the file when there is
 * none and the network is up, and runs the file with a JSBundleLoader. An optional HotLoadListener
 * hears the start and end of each load. The worker's results (cache hit, build time from the
 * file's tail, last URL) are kept in fields for later reads through the getters.
 */
package com.aliyun.alink.alirn.rnpackage.alinkcore.nativemodules.hotloader;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.alink.alirn.RNGlobalConfig;
import com.aliyun.alink.alirn.cache.Cache;
import com.aliyun.alink.alirn.cache.CacheHolder;
import com.aliyun.alink.sdk.alirn.AppLogger;
import com.aliyun.alink.sdk.alirn.BundleDownloader;
import com.aliyun.alink.sdk.alirn.ErrorReporter;
import com.aliyun.alink.sdk.alirn.HotLoadListener;
import com.aliyun.alink.sdk.alirn.HotLoadNotifier;
import com.aliyun.alink.sdk.alirn.Utils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.cxxbridge.CatalystInstanceImpl;
import com.facebook.react.cxxbridge.JSBundleLoader;

import java.io.RandomAccessFile;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HotLoaderModule extends ReactContextBaseJavaModule {
    /**
     * Created in initialize and shut down in onCatalystInstanceDestroy; loadComponent needs
     * initialize to have run first. One core and one maximum thread over an unbounded queue mean
     * loads run one at a time in submission order.
     */
    ThreadPoolExecutor executor;
    /**
     * Read on the worker thread when a load starts and ends; null means no notifications are sent.
     */
    HotLoadListener hotLoadListener;
    CacheHolder cacheHolder = RNGlobalConfig.getCacheHolder();
    HotLoadNotifier notifier = new HotLoadNotifier();
    /**
     * Set by the worker when a cached file path was found; it stays false after a download, even a
     * successful one.
     */
    boolean hitCache = false;
    /**
     * Filled by readBuildTime after each load attempt; empty when no file was resolved.
     */
    String buildTime = "";
    String bundleUrl = "";

    public HotLoaderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        executor = new ThreadPoolExecutor(1, 1,
                30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Already queued loads still run to completion, but any later execute call is rejected.
        executor.shutdown();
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
        // A load started from JavaScript clears any listener a native caller set earlier, so that
        // load sends no start or completion notices.
        setHotLoadListener(null);
        loadComponent(bundleUrl);

    }

    public void setHotLoadListener(HotLoadListener hotLoadListener) {
        this.hotLoadListener = hotLoadListener;
    }

    /**
     * Returns at once and does the work on the executor. Nothing happens and no listener is told
     * when the context is null or its catalyst instance is gone.
     */
    public void loadComponent(final String bundleUrl) {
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
        // Captured on the calling thread so the worker loads into the instance that was active
        // when the request was made.
        final CatalystInstanceImpl instance = (CatalystInstanceImpl) ((ReactContext) context).getCatalystInstance();
        final CacheHolder holder = cacheHolder;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                AppLogger.debug("HotLoader", "onBundleLoadStart");
                if (hotLoadListener != null) {
                    notifier.notifyLoadStart(hotLoadListener, url);
                }

                String filePath = null;
                String errorCode = null;
                Exception exception = null;
                try {
                    // cache file path, downloaded when not cached
                    ErrorReporter.getInstance().setPhase("download");

                    String resolvedPath = getCachedFilePath(context, url, holder);
                    // An empty result means no usable cached file, which leads to the download
                    // branch.
                    hitCache = !TextUtils.isEmpty(resolvedPath);
                    if (TextUtils.isEmpty(resolvedPath)) {
                        AppLogger.debug("HotLoader", "getDownloadedFilePath: check network ");
                        if (!Utils.isNetworkAvailable(context)) {
                            // With no network there is no download, so filePath stays empty and
                            // nothing is loaded.
                            errorCode = "no_network";
                        } else {
                            AppLogger.debug("HotLoader", "getDownloadedFilePath: before download ");
                            // When the download also yields an empty path, errorCode stays null,
                            // and listeners get null rather than a failure code.
                            resolvedPath = BundleDownloader.getInstance(context).download(context, url);
                            AppLogger.debug("HotLoader", "getDownloadedFilePath: after download : " + resolvedPath);
                        }
                    }

                    // load jsbundle; the path is only kept once it has been resolved
                    ErrorReporter.getInstance().setPhase("load");
                    // Assigned only after the lookup and download finish without throwing, so an
                    // exception leaves filePath null and readBuildTime returns "".
                    filePath = resolvedPath;
                    if (!TextUtils.isEmpty(filePath)) {
                        JSBundleLoader.createFileLoader(filePath).loadScript(instance);
                        errorCode = "success";
                    }
                    ErrorReporter.getInstance().setPhase("render");

                } catch (Exception e) {
                    exception = e;
                    errorCode = "other";
                    AppLogger.error("HotLoader", "load bundle file failed:" + e.getMessage());
                    e.printStackTrace();
                }

                if (hotLoadListener != null) {
                    notifier.notifyLoadCompleted(hotLoadListener, url, errorCode, exception);
                }

                AppLogger.debug("HotLoader", "onBundleLoadCompleted");
                // Runs after the listener is notified, so a listener that reads getBuildTime
                // during notifyLoadCompleted still sees the previous load's value.
                buildTime = readBuildTime(context, filePath);
            }
        };

        executor.execute(r);
    }

    /**
     * Returns "" when the holder has no cache or when Utils.fileExists rejects the cached path, so
     * callers only need an emptiness check.
     */
    public static String getCachedFilePath(final Context context, final String url, final CacheHolder holder) {
        AppLogger.debug("HotLoader", "getCachedFilePath");
        String filePath = "";
        AppLogger.debug("HotLoader", "getCachedFilePath:get from cache");
        Cache c = holder.getCache();
        if (null != c) {
            filePath = c.getCacheFile(context, url);
        }
        AppLogger.debug("HotLoader", "getCachedFilePath: file path from cache : " + filePath);

        String path = filePath;
        if (!Utils.fileExists(path)) {
            path = "";
        }

        return path;
    }

    /**
     * Reads the text after the last '/' near the file's end, up to the next line break. Files
     * shorter than 10 bytes, missing files and read errors give "".
     */
    public static String readBuildTime(final Context context, final String filePath) {
        if (!Utils.fileExists(filePath)) {
            return "";
        }

        String buildTime = "";
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(filePath, "r");

            int length = (int) raf.length();

            if (length < 10) {
                return "";
            }

            // Scans backward over overlapping byte pairs starting with the last two bytes.
            // Example: in a 100-byte file whose last '/' is byte 90, pairs starting at 98 down to
            // 91 hold no '/', and the pair at 90 stops the loop.
            int i = length - 2;
            for (; i > 0; i--) {
                raf.seek(i);

                byte c0 = raf.readByte();
                byte c1 = raf.readByte();

                if ('/' == c0 || '/' == c1) {
                    break;
                }
            }

            // Moves to the byte after the match, so the example reads from byte 91. If no '/' is
            // found, the loop ends at 0 and reading starts at byte 1.
            i++;
            raf.seek(i);

            // RandomAccessFile.readLine turns each byte into one char and stops at a line break or
            // at the end of the file.
            String line = raf.readLine();
            buildTime = line;

            return buildTime;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != raf) {
                try {
                    raf.close();
                } catch (Exception e) {
                }
            }
        }

        return buildTime;
    }

    public boolean isHitCache() {
        return hitCache;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    @Override
    public String getName() {
        return "HotLoader";
    }
}
