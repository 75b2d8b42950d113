/*
 * Gives JavaScript runtime measurements (frame rate, CPU, memory and disk) through callback
 * methods, and passes page-load events to the BoneBootStrap JavaScript module. A main-thread
 * handler resets the FPS counters once per second, so frame figures cover recent frames. Load
 * start and end events that arrive before JavaScript calls onBoneWillRender are held, keeping only
 * the latest of each, and replayed when that call comes. waitBoneReady lets a native caller block
 * for up to ten seconds until that signal arrives.
 */
package com.aliyun.alink.alirn.rnpackage.alinkcore.nativemodules.performance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;

import com.aliyun.alink.alirn.rnpackage.alinkcore.javascriptmodules.bone.BoneBootStrap;
import com.aliyun.alink.alirn.utils.ConvertUtils;
import com.aliyun.alink.sdk.alirn.ErrorReporter;
import com.aliyun.alink.sdk.alirn.RenderTracker;
import com.aliyun.alink.sdk.alirn.CpuInfoUtils;
import com.aliyun.alink.sdk.alirn.StorageUtils;
import com.aliyun.alink.sdk.alirn.AppLogger;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.OnBatchCompleteListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.futures.SimpleSettableFuture;
import com.facebook.react.modules.debug.FpsDebugFrameCallback;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Performance Tracker module
 */

public class PerformanceTrackerModule extends ReactContextBaseJavaModule
        implements Handler.Callback, OnBatchCompleteListener {
    private static final String TAG = "PerformanceTrackerModule";

    /**
     * Runs on the main looper with this module as its callback. Message 0 re-posts itself each
     * second in handleMessage.
     */
    Handler frameHandler;

    FpsDebugFrameCallback fpsCallback;

    /**
     * Each holds the latest bundle received before JavaScript was ready. A later call overwrites
     * an earlier one, so at most one start and one end are replayed.
     */
    Bundle pendingLoadStart;
    Bundle pendingLoadEnd;


    /**
     * The flag decides whether load events go out at once or are held. The future releases any
     * thread blocked in waitBoneReady.
     */
    AtomicBoolean boneReady = new AtomicBoolean(false);

    SimpleSettableFuture<Boolean> boneReadyFuture = new SimpleSettableFuture<>();

    public PerformanceTrackerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Hooks frame counting into the Choreographer; getFpsInfo reads its counters.
        fpsCallback = new FpsDebugFrameCallback(Choreographer.getInstance(), getReactApplicationContext());
        fpsCallback.start();

        frameHandler = new Handler(Looper.getMainLooper(), this);
        // Schedules the first counter reset one second from now.
        frameHandler.sendEmptyMessageDelayed(0, 1000);
    }


    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Drops the pending tick so the reset loop stops after destroy.
        frameHandler.removeMessages(0);
        frameHandler = null;

        if (null != fpsCallback) {
            fpsCallback.stop();
            fpsCallback = null;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0 :
                // It re-posts only while the FPS callback exists, so a tick that runs after
                // destroy ends the loop.
                if (null != fpsCallback) {
                    fpsCallback.reset();
                    frameHandler.sendEmptyMessageDelayed(0, 1000);
                }
                return true;
        }

        return true;
    }

    @ReactMethod
    public void getFpsInfo(Callback callback) {
        WritableMap map = Arguments.createMap();
        if (null != fpsCallback) {
            map.putDouble("fps", fpsCallback.getFPS());
            // Dropped frames are expected minus counted frames since the last reset. For example,
            // 60 expected and 54 counted gives 6.
            map.putInt("droppedFrames", fpsCallback.getExpectedNumFrames() - fpsCallback.getNumFrames());
            map.putDouble("jsFps", fpsCallback.getJSFPS());
        }

        callback.invoke(map);
    }

    @ReactMethod
    public void getCPUInfo(Callback callback) {
        WritableMap map = Arguments.createMap();
        CpuInfoUtils.CpuUsage usage = CpuInfoUtils.getCpuUsage();
        int n = CpuInfoUtils.getCpuCount();
        map.putInt("CPUNumber", n);
        // Overall usage is 100 minus the idle share, truncated by the cast. For example, 72.5 idle
        // gives 27.
        map.putInt("CPURate", (int) (100 - usage.idlePercent));
        map.putInt("appCPURate", (int) usage.appPercent);
        callback.invoke(map);
    }

    @ReactMethod
    public void getMemoryInfo(Callback callback) {
        WritableMap map = Arguments.createMap();
        Runtime runtime = Runtime.getRuntime();
        // Integer division turns bytes into whole MiB, rounding down. For example, 5,767,168 bytes
        // gives 5.
        map.putInt("free", (int)(runtime.freeMemory() / 1024 / 1024));
        map.putInt("total", (int)(runtime.totalMemory() / 1024 / 1024));
        map.putInt("max", (int)(runtime.maxMemory() /1024 / 1024));
        callback.invoke(map);
    }

    @ReactMethod
    public void getDiskInfo(Callback callback) {
        WritableMap map = Arguments.createMap();
        map.putInt("sdcardSize", (int)StorageUtils.getSdcardSize());
        map.putInt("sdcardAvailableSize", (int)StorageUtils.getSdcardAvailableSize());
        map.putInt("dataSize", (int)StorageUtils.getDataSize());
        map.putInt("dataAvailableSize", (int)StorageUtils.getDataAvailableSize());
        callback.invoke(map);
    }

    @Override
    public String getName() {
        return "PerformanceTracker";
    }

    @Override
    public void onBatchComplete() {
        AppLogger.d(TAG, "onBatchComplete");
    }

    @ReactMethod
    public void onBoneWillRender(ReadableMap options) {
        AppLogger.d(TAG, "onBoneWillRender");
        // The flag is set before the future is completed, so a released waiter sees it set.
        boneReady.set(true);
        // Reads the field into a local first, because waitBoneReady may set it to null after its
        // wait ends.
        SimpleSettableFuture<Boolean> future = boneReadyFuture;
        if (null != future) {
            future.set(true);
        }

        BoneBootStrap bootStrap = getBoneBootStrap();
        if (null == bootStrap) {
            return;
        }

        // Replays the held events in order: start, then end.
        if (null != pendingLoadStart) {
            bootStrap.emit("loadStart", ConvertUtils.Bundle2WritableMap(pendingLoadStart));
        }
        if (null != pendingLoadEnd) {
            bootStrap.emit("loadEnd", ConvertUtils.Bundle2WritableMap(pendingLoadEnd));
        }
    }

    /**
     * Returns at once when JavaScript is already ready. Otherwise it blocks the calling thread for
     * up to ten seconds. A timeout is only logged and the method returns anyway. An interrupt
     * restores the thread's interrupt flag.
     */
    public void waitBoneReady() {
        if (boneReady.get()) {
            // ready
            return;
        }

        try {
            boneReadyFuture.get(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException | TimeoutException e) {
            AppLogger.d(TAG, "waitBoneReady: " + e);
        }
        // After this, onBoneWillRender's null check skips completing the discarded future.
        boneReadyFuture = null;
    }

    @ReactMethod
    public void onBoneRenderCompleted(ReadableMap options) {
        AppLogger.d(TAG, "onBoneRenderCompleted");
        // Records the end of the bone render with both the error reporter and the render tracker.
        ErrorReporter.forBone().mark("end");
        RenderTracker.onBoneRendered();
    }

    @ReactMethod
    public void onBizRenderCompleted(ReadableMap options) {
        AppLogger.d(TAG, "onBizRenderCompleted");
        ErrorReporter.forBiz().mark("end");
        RenderTracker.onBizRendered();
    }

    public void onLoadStart(final Bundle data) {
        // Before JavaScript is ready, the bundle is held for replay instead of being emitted.
        if (!boneReady.get()) {
            pendingLoadStart = data;
            return;
        }

        BoneBootStrap bootStrap = getBoneBootStrap();
        if (null == bootStrap) {
            return;
        }

        bootStrap.emit("loadStart", ConvertUtils.Bundle2WritableMap(data));
    }

    public void onLoadEnd(Bundle data) {
        if (!boneReady.get()) {
            pendingLoadEnd = data;
            return;
        }

        BoneBootStrap bootStrap = getBoneBootStrap();
        if (null == bootStrap) {
            return;
        }
        bootStrap.emit("loadEnd", ConvertUtils.Bundle2WritableMap(data));
    }

    public void onReused(Bundle data) {
        // Unlike start and end, a reuse event that arrives before JavaScript is ready is dropped,
        // not held.
        if (!boneReady.get()) {
            return;
        }

        BoneBootStrap bootStrap = getBoneBootStrap();
        if (null == bootStrap) {
            return;
        }
        bootStrap.emit("loadReused", ConvertUtils.Bundle2WritableMap(data));
    }

    /**
     * Returns null when there is no React context or catalyst instance, and callers then skip
     * emitting.
     */
    BoneBootStrap getBoneBootStrap() {
        ReactContext reactContext = getReactApplicationContext();
        if (null == reactContext) {
            return null;
        }
        CatalystInstance catalystInstance = reactContext.getCatalystInstance();
        if (null == catalystInstance) {
            return null;
        }
        return catalystInstance.getJSModule(BoneBootStrap.class);
    }
}
