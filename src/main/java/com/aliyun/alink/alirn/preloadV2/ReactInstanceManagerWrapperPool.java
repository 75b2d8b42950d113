/*
 * Keeps a small pool of prebuilt React instance wrappers so that a screen can take a ready
 * instance instead of building one. initialize checks a PreloadConfiguration, creates a
 * ReactInstanceCreator and, if the configured count is above zero, starts one background build.
 * Each build reports to an InstanceCreationCallback, which either stores the result in wrapperPool
 * or passes it straight to a waiting caller. A synchronous lookup takes a valid, module-matching
 * wrapper out of the pool and may start a refill; an asynchronous lookup falls back to a build for
 * its module, or waits in waitingQueue while the creator is busy. New builds start either when
 * instanceCreator.isCreating() reports idle or from a completion callback, and a completion serves
 * waitingQueue in FIFO order before topping the pool back up.
 */
package com.aliyun.alink.alirn.preloadV2;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.aliyun.alink.alirn.preloadV2.sdk.SDKProvider;
import com.aliyun.alink.sdk.alirn.AppLogger;
import com.aliyun.alink.sdk.alirn.ErrorDispatcher;
import com.aliyun.alink.sdk.alirn.ErrorReporter;
import com.aliyun.alink.sdk.alirn.InstanceCallback;
import com.aliyun.alink.sdk.alirn.ReactInstanceCreator;
import com.aliyun.alink.sdk.alirn.ReactInstanceManagerWrapper;
import com.aliyun.alink.sdk.alirn.StackTraceFormatter;
import com.facebook.react.bridge.UiThreadUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Used as a shared singleton through getInstance; an instance holds no usable state until
 * initialize succeeds.
 */
public class ReactInstanceManagerWrapperPool {

    Context context;
    boolean enabled = false;
    /**
     * Guards every public entry point and stays false if initialize rejects the configuration, so
     * a later call with a valid configuration can still succeed.
     */
    boolean initialized = false;
    PreloadConfiguration configuration;
    ReactInstanceCreator instanceCreator;

    /**
     * Uptime in milliseconds from SystemClock.uptimeMillis of the most recent onTrimMemory call; 0
     * until the first one.
     */
    long lastTrimTime = 0l;

    /**
     * 已构建完成的实例容器
     */
    List<ReactInstanceManagerWrapper> wrapperPool = new LinkedList<>();
    /**
     * 等待容器
     */
    List<InstanceCreationCallback> waitingQueue = new LinkedList<>();


    /**
     * Creates the shared pool lazily on first call and returns that same object on every later
     * call.
     */
    public static ReactInstanceManagerWrapperPool getInstance() {
        if (ReactInstanceManagerWrapperPool.instance == null) {
            ReactInstanceManagerWrapperPool.instance = new ReactInstanceManagerWrapperPool();
        }
        return ReactInstanceManagerWrapperPool.instance;
    }

    private static ReactInstanceManagerWrapperPool instance;

    /**
     * 初始化
     *
     * @param context 应用上下文
     */
    public void initialize(Application context, final SDKProvider sdkProvider) {
        // Fixed configuration: the caller's SDK provider, one preloaded instance and module name
        // "Bone"; these pass the checks in the other overload as long as sdkProvider is non-null.
        PreloadConfiguration configuration = new PreloadConfiguration() {
            @Override
            public SDKProvider getSDKProvider() {
                return sdkProvider;
            }

            @Override
            public int getInstanceNumber() {
                return 1;
            }

            @Override
            public String getModuleName() {
                return "Bone";
            }
        };

        // Delegates to the singleton rather than to this, so calling through any instance
        // initializes the shared pool.
        getInstance().initialize(context, configuration);
    }

    public void initialize(Application context, PreloadConfiguration configuration) {

        // A second initialize is ignored, even with a different configuration.
        if (this.initialized) {
            AppLogger.error("ReactInstanceManagerWrapperPoolV2", "has initialized react instance pool");
            return;
        }

        if (configuration == null) {
            AppLogger.error("ReactInstanceManagerWrapperPoolV2", "initialize with empty configuration");
            return;
        }

        if (configuration.getSDKProvider() == null) {
            AppLogger.error("ReactInstanceManagerWrapperPoolV2", "initialize with empty sdk provider");
            return;
        }

        if (TextUtils.isEmpty(configuration.getModuleName())) {
            AppLogger.error("ReactInstanceManagerWrapperPoolV2", "initialize with empty moduleName");
            return;
        }

        // Accepts 0 to 3 preloaded instances. With 0 the pool never stores a wrapper, so
        // getReactInstanceManagerWrapper always returns null and every async request triggers its
        // own build.
        if (configuration.getInstanceNumber() < 0 || configuration.getInstanceNumber() > 3) {
            AppLogger.error("ReactInstanceManagerWrapperPoolV2", "initialize with invalid active instance number");
            return;
        }

        // State is stored only after all checks pass; the creator is then built from the stored
        // configuration.
        this.initialized = true;
        this.enabled = true;
        this.context = context;
        this.configuration = configuration;

        this.instanceCreator = new ReactInstanceCreator(context, this.configuration);

        if (configuration.getInstanceNumber() > 0) {
            // The eager build has a null module name and a callback without a listener, so its
            // result lands in wrapperPool; further builds up to the configured count are chained
            // from onReady.
            this.instanceCreator.create(null, configuration.getSDKProvider(), new InstanceCreationCallback());
        }

    }

    public boolean isEnable() {
        return this.enabled;
    }

    /**
     * 获取instance
     *
     * @return 获取到的预加载ReactInstanceManagerWrapper, 未能获取到返回null, 业务侧需要自行构建
     */
    public ReactInstanceManagerWrapper getReactInstanceManagerWrapper(String moduleName) {

        /**
         * 只允许主线程获取
         */
        UiThreadUtil.assertOnUiThread();

        AppLogger.debug("ReactInstanceManagerWrapperPoolV2", "getReactInstanceManagerWrapper enter:");

        if (!this.initialized) {
            AppLogger.error("ReactInstanceManagerWrapperPoolV2", "ReactInstanceManagerWrapper can not be invoke, initialize first");
            return null;
        }

        //从wrapperPool队列中找一个没有被销毁的manager
        ReactInstanceManagerWrapper wrapper = null;
        // Walks the pool in insertion order. Invalid wrappers are removed as they are met, and the
        // first valid wrapper whose matchModule accepts moduleName is taken; valid wrappers that
        // do not match stay in place.
        if (this.wrapperPool != null && !this.wrapperPool.isEmpty()) {
            Iterator<ReactInstanceManagerWrapper> iterator = this.wrapperPool.iterator();
            while (iterator.hasNext()) {
                ReactInstanceManagerWrapper candidate = iterator.next();
                //如果wrapper被销毁了, 则继续查找下一个wrapper
                if (!candidate.isValid()) {
                    AppLogger.error("ReactInstanceManagerWrapperPoolV2", "find destroyed react instance manager wrapper");
                    // Removing through the iterator keeps the LinkedList walk valid; list.remove
                    // here would make the next iterator.next() throw
                    // ConcurrentModificationException.
                    iterator.remove();
                    continue;
                }
                //如果moduleName不匹配, 则继续查找下一个wrapper
                if (!candidate.matchModule(moduleName)) {
                    continue;
                }

                //从wrapperPool中删除这个wrapper
                iterator.remove();
                wrapper = candidate;
                break;
            }
            // A refill starts only after a hit, and only when no build is running. Example:
            // instance number 2 and a pool of 2; taking one leaves 1 < 2, so one background build
            // starts, and its onReady adds the result, bringing the size back to 2.
            if (wrapper != null && this.wrapperPool.size() < this.configuration.getInstanceNumber() && !this.instanceCreator.isCreating()) {
                this.instanceCreator.create(null, this.configuration.getSDKProvider(), new InstanceCreationCallback());
            }
        }

        AppLogger.debug("ReactInstanceManagerWrapperPoolV2", String.format(Locale.ENGLISH, "getReactInstanceManagerWrapper return %s", wrapper == null ? "null" : "instance"));
        return wrapper;
    }

    /**
     * Passes a wrapper to listener, either immediately on a pool hit or after a build for
     * moduleName. Returns silently, without calling listener, when the pool is not initialized or
     * listener is null.
     */
    public void getReactInstanceManagerWrapperAsync(String moduleName, final InstanceCallback listener) {

        if (!this.initialized) {
            AppLogger.error("ReactInstanceManagerWrapperPoolV2", "getReactInstanceManagerWrapperAsync can not be invoke, initialize first");
            return;
        }

        if (listener == null) {
            AppLogger.error("ReactInstanceManagerWrapperPoolV2", "OnReactInstanceReadyListener can not be null");
            return;
        }

        AppLogger.debug("ReactInstanceManagerWrapperPoolV2", "getReactInstanceManagerWrapperAsync enter:");

        // 先从已有wrapper队列中找是否能命中
        ReactInstanceManagerWrapper reactInstanceManagerWrapper = this.getReactInstanceManagerWrapper(moduleName);
        if (reactInstanceManagerWrapper != null) {
            try {
                // An exception thrown by the listener is logged and swallowed, so it never reaches
                // the caller.
                listener.onReady(reactInstanceManagerWrapper);
            } catch (Exception e) {
                AppLogger.error("ReactInstanceManagerWrapperPoolV2", "exception happen in OnReactInstanceReadyListener.onReady");
                e.printStackTrace();
            }
            return;
        }

        /**
         * 未能命中, 则发起异步构建
         */
        InstanceCreationCallback internalListener = new InstanceCreationCallback();
        // pendingModuleName lets a queued request be built later for the same module. A non-null
        // listener makes onReady hand the result to the caller instead of pooling it.
        internalListener.pendingModuleName = moduleName;
        internalListener.listener = listener;

        //预构建未在进行中, 则立刻启动该次构建
        if (!this.instanceCreator.isCreating()) {
            this.instanceCreator.create(moduleName, this.configuration.getSDKProvider(), internalListener);
            return;
        }

        //已在预构建, 放入等待队列中
        this.waitingQueue.add(internalListener);
        AppLogger.debug("ReactInstanceManagerWrapperPoolV2", "waiting building");
    }

    public void onTrimMemory(int trimMemoryLevel) {

        // Checked before the thread assertion, so an uninitialized call from any thread only logs
        // and returns.
        if (!this.initialized) {
            AppLogger.error("ReactInstanceManagerWrapperPoolV2", "recycle can not be invoke, initialize first");
            return;
        }

        /**
         * 只允许主线程调用
         */
        UiThreadUtil.assertOnUiThread();

        this.updateLastTrimTime();

    }

    public void clearInstances() {
        if (!this.initialized) {
            AppLogger.error("ReactInstanceManagerWrapperPoolV2", "recycle can not be invoke, initialize first");
            return;
        }

        /**
         * 只允许主线程调用
         */
        UiThreadUtil.assertOnUiThread();
    }

    private void updateLastTrimTime() {
        this.lastTrimTime = SystemClock.uptimeMillis();
    }

    /**
     * Created once per build request. With a null listener it serves a preload and stores its
     * wrapper in the pool; with a listener it serves an async request and forwards the result.
     * After success it serves the next queued request or else tops up the pool; after failure it
     * only serves the next queued request.
     */
    class InstanceCreationCallback implements InstanceCallback {

        //当前创建上下文的moudlename
        String pendingModuleName;
        /**
         * The caller's callback for an async request; null for preload builds.
         */
        InstanceCallback listener;

        @Override
        public void onReady(ReactInstanceManagerWrapper reactInstanceManagerWrapper) {

            UiThreadUtil.assertOnUiThread();

            AppLogger.debug("ReactInstanceManagerWrapperPoolV2", "create react instance success");

            // A preload result goes into the pool; a requested result is handed to the caller and
            // never pooled.
            if (this.listener == null) {
                ReactInstanceManagerWrapperPool.this.wrapperPool.add(reactInstanceManagerWrapper);
            } else {
                try {
                    this.listener.onReady(reactInstanceManagerWrapper);
                } catch (Exception e) {
                    AppLogger.error("ReactInstanceManagerWrapperPoolV2", "exception happen in OnReactInstanceReadyListener.onReady");
                    e.printStackTrace();
                }
            }

            /**
             * 如果还有等待队列，则继续构建
             */
            if (!ReactInstanceManagerWrapperPool.this.waitingQueue.isEmpty()) {
                // Queued requests take priority over topping up the pool; returning here leaves
                // the refill to that request's own onReady.
                InstanceCreationCallback callback = ReactInstanceManagerWrapperPool.this.waitingQueue.remove(0);
                ReactInstanceManagerWrapperPool.this.instanceCreator.create(callback.pendingModuleName, ReactInstanceManagerWrapperPool.this.configuration.getSDKProvider(), callback);
                return;
            }

            // 如果未达到预期数量，继续构建
            if (ReactInstanceManagerWrapperPool.this.wrapperPool.size() < ReactInstanceManagerWrapperPool.this.configuration.getInstanceNumber()) {
                // Example: with instance number 3, the first preload result makes the size 1 < 3
                // and the second makes it 2 < 3, so each starts another build; the third brings
                // the size to 3 and ends the chain.
                ReactInstanceManagerWrapperPool.this.instanceCreator.create(null, ReactInstanceManagerWrapperPool.this.configuration.getSDKProvider(), new InstanceCreationCallback());
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMessage, Exception exception) {

            UiThreadUtil.assertOnUiThread();

            AppLogger.error("ReactInstanceManagerWrapperPoolV2", "create react instance failed caused by " + errorCode + ", detail:" + errorMessage);

            /**
             * 错误码为2时上报异常信息
             */
            if (2 == errorCode) {
                // The report carries the exception message, or an empty string when there is no
                // exception, together with the stack text from StackTraceFormatter.
                ErrorReporter errorReporter = ErrorReporter.obtain();
                Map<String, String> userInfo = new HashMap<>(2);
                userInfo.put("message", exception == null ? "" : exception.getMessage());
                userInfo.put("stack", StackTraceFormatter.format(exception));
                errorReporter.setUserInfo(userInfo);
                ErrorDispatcher.dispatch(errorReporter);
            }

            // Preload builds have no listener, so their failures are only logged.
            if (this.listener != null) {
                try {
                    this.listener.onFailed(errorCode, errorMessage, exception);
                } catch (Exception e) {
                    AppLogger.error("ReactInstanceManagerWrapperPoolV2", "exception happen in OnReactInstanceReadyListener.onFailed");
                    e.printStackTrace();
                }
            }

            /**
             * 如果还有等待队列，则继续构建
             */
            if (ReactInstanceManagerWrapperPool.this.waitingQueue.isEmpty()) {
                // A failure does not start a replacement preload; the pool is topped up again only
                // by a later successful onReady or a pool hit.
                return;
            }

            InstanceCreationCallback callback = ReactInstanceManagerWrapperPool.this.waitingQueue.remove(0);
            ReactInstanceManagerWrapperPool.this.instanceCreator.create(callback.pendingModuleName, ReactInstanceManagerWrapperPool.this.configuration.getSDKProvider(), callback);
        }
    }

}
