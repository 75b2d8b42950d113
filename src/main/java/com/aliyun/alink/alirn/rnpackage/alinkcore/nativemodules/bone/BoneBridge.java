/*
 * Exposes a native module named RCTBoneBridge through which JavaScript calls into BoneBridgeNative
 * and receives events back. On initialize it reads the catalyst instance's main executor token by
 * reflection and builds an EventEmitter that pushes events to the JS module "BoneEvent". It also
 * connects a BoneBridgeNative to a JsBridgeImpl that routes emit, activity lookup and reload back
 * to this module. Activity results and host resume, pause and destroy are forwarded to the native
 * bridge until onCatalystInstanceDestroy clears it. JS calls go through call(), which converts the
 * arguments and maps native success or failure onto the JS callback's (error, result) pair.
 */
package com.aliyun.alink.alirn.rnpackage.alinkcore.nativemodules.bone;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.aliyun.alink.alirn.utils.ConvertUtils;
import com.aliyun.alink.sdk.alirn.AppLogger;
import com.aliyun.alink.sdk.jsbridge.BoneBridgeNative;
import com.aliyun.alink.sdk.jsbridge.BoneCallback;
import com.aliyun.alink.sdk.jsbridge.IJSBridge;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ExecutorToken;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.cxxbridge.CatalystInstanceImpl;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BoneBridge extends ReactContextBaseJavaModule {

    /**
     * Null until initialize succeeds and again after onCatalystInstanceDestroy; every use checks
     * for null.
     */
    BoneBridgeNative nativeBridge;
    /**
     * Stays null if initialize could not get the executor token, and emits are then dropped.
     */
    EventEmitter eventEmitter;
    /**
     * Kept so setReloadHandler can reach the bridge object handed to BoneBridgeNative.
     */
    JsBridgeImpl jsBridgeImpl;

    public BoneBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @Override
    public void initialize() {
        super.initialize();

        ReactContext ctx = this.getReactApplicationContext();
        // 初始化 eventEmitter
        CatalystInstance catalystInstance = ctx.getCatalystInstance();


        /*
         * 通过反射获取 CatalystInstanceImpl 的 mMainExecutorToken
         */
        ExecutorToken executorToken = null;
        try {
            // Reads the private field mMainExecutorToken of CatalystInstanceImpl. If the field is
            // missing or the instance is of another type, the exception is logged and the token
            // stays null.
            Field field = CatalystInstanceImpl.class.getDeclaredField("mMainExecutorToken");
            field.setAccessible(true);
            executorToken = (ExecutorToken) field.get(catalystInstance);
        } catch (Exception e) {
            AppLogger.error("BoneBridge", "can not get token:" + e.getMessage());
            e.printStackTrace();
        }

        // If either is missing, the module stays inert: no emitter, no native bridge and no
        // listeners. call() then returns after argument conversion, and emit() drops events.
        if (catalystInstance == null || executorToken == null) {
            AppLogger.error("BoneBridge", "can not initialize Bone Bridge");
            return;
        }

        this.eventEmitter = new EventEmitter(catalystInstance, executorToken);

        // 初始化 bone bridge
        this.jsBridgeImpl = new JsBridgeImpl();
        // owner is assigned before the bridge object is passed to BoneBridgeNative, so any
        // callback through it finds this module.
        this.jsBridgeImpl.owner = this;
        this.nativeBridge = new BoneBridgeNative(ctx, this.jsBridgeImpl);

        ctx.addActivityEventListener(new ActivityEventListener() {

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // These listeners remain registered after onCatalystInstanceDestroy, so each one
                // checks for the cleared bridge.
                if (BoneBridge.this.nativeBridge == null) {
                    return;
                }
                BoneBridge.this.nativeBridge.dispatchOnActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(Intent intent) {
            }

        });

        ctx.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                if (BoneBridge.this.nativeBridge == null) {
                    return;
                }
                BoneBridge.this.nativeBridge.dispatchOnResume();
            }

            @Override
            public void onHostPause() {
                if (BoneBridge.this.nativeBridge == null) {
                    return;
                }
                BoneBridge.this.nativeBridge.dispatchOnPause();
            }

            @Override
            public void onHostDestroy() {
                if (BoneBridge.this.nativeBridge == null) {
                    return;
                }
                BoneBridge.this.nativeBridge.dispatchOnDestroy();
            }
        });

    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // destory
        this.eventEmitter = null;
        // The emitter is dropped first, so later emits become no-ops. The native bridge is then
        // destroyed and cleared, so the still-registered listeners skip it.
        if (this.nativeBridge != null) {
            this.nativeBridge.destroy();
        }
        this.nativeBridge = null;

    }

    @ReactMethod
    public void registerEventEntry(String methodName) {
        if (this.eventEmitter == null) {
            return;
        }
        // Only the first non-empty name is accepted; later names are logged and ignored by
        // EventEmitter.activate.
        this.eventEmitter.activate(methodName);
    }

    /**
     * On success the callback is invoked as (null, resultMap). On failure it is invoked as
     * (errorMap, null), where errorMap holds code, message, localizedMsg and, when given, extra.
     */
    @ReactMethod
    public void call(String moduleName, String methodName, ReadableArray arrayParams, final Callback callbackRef) {

        final Callback callback = callbackRef;

        // 构建回调对象
        BoneCallback cb = new BoneCallback() {

            @Override
            public void success(JSONObject data) {

                WritableMap wMap = Arguments.createMap();

                try {
                    // A null data object sends an empty map instead of null, and a conversion
                    // error falls back to that same empty map.
                    if (data != null) {
                        wMap = ConvertUtils.JSONObject2WritableMap(data);
                    }
                } catch (JSONException e) {
                    AppLogger.error("BoneBridge", "Exception happen in convert result:");
                    e.printStackTrace();
                }

                callback.invoke(null, wMap);
            }

            @Override
            public void failed(String code, String message) {
                // The shorter failed overloads chain down to the full one with an empty
                // localizedMsg and no extra.
                failed(code, message, "");
            }

            @Override
            public void failed(String code, String message, String localizedMsg) {
                failed(code, message, localizedMsg, null);
            }

            @Override
            public void failed(String code, String message, String localizedMsg, JSONObject jsonObject) {
                WritableMap wMap = Arguments.createMap();
                wMap.putString("code", code);
                wMap.putString("message", message);
                wMap.putString("localizedMsg", localizedMsg);
                try {
                    if (jsonObject != null) {
                        wMap.putMap("extra", ConvertUtils.JSONObject2WritableMap(jsonObject));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback.invoke(wMap, null);
            }
        };

        Object[] params = null;
        try {
            params = ConvertUtils.ReadableArray2Array(arrayParams);
        } catch (Exception e) {
            AppLogger.error("BoneBridge", String.format(Locale.ENGLISH, "failed to parse args, moduleName=%s, methodName=%s, args=%s", moduleName, methodName, arrayParams));
            e.printStackTrace();
        }

        if (params == null) {
            // Arguments that cannot be converted fail through the same callback with a fixed code
            // and never reach native code.
            cb.failed("4201", "INVOKE_UNKNOW");
            return;
        }

        if (this.nativeBridge == null) {
            return;
        }

        this.nativeBridge.call(moduleName, methodName, params, cb);
    }

    /**
     * Converts the JSON to a WritableMap; null data or a conversion error emits an empty map
     * instead.
     */
    public void emit(String eventName, JSONObject jsonData) {

        WritableMap wMap = Arguments.createMap();

        try {
            if (jsonData != null) {
                wMap = ConvertUtils.JSONObject2WritableMap(jsonData);
            }
        } catch (Exception e) {
            AppLogger.error("BoneBridge", "emit:can not parse to json : " + jsonData);
            e.printStackTrace();
        }

        emit(eventName, wMap);
    }

    public void emit(String eventName, ReadableMap readableMap) {
        if (this.eventEmitter == null) {
            return;
        }
        this.eventEmitter.emitEvent(eventName, readableMap);
    }

    /**
     * Has no effect when initialize did not complete, because jsBridgeImpl is then null.
     */
    public void setReloadHandler(ReloadHandler reloadHandler) {
        if (this.jsBridgeImpl != null) {
            this.jsBridgeImpl.setReloadHandler2(reloadHandler);
        }
    }

    @Override
    public String getName() {
        return "RCTBoneBridge";
    }

    /**
     * 实现Bone IJSBridge接口
     */
    static class JsBridgeImpl implements IJSBridge {

        BoneBridge owner;

        ReloadHandler reloadHandler;

        /**
         * Private constructor: only BoneBridge creates this object, and it then sets owner.
         */
        private JsBridgeImpl() {
        }

        @Override
        public void emit(String eventName, JSONObject data) {
            owner.emit(eventName, data);
        }

        @Override
        public Activity getCurrentActivity() {
            return owner.getCurrentActivity();
        }

        @Override
        public void reload() {
            /**
             * 在ui线程执行reload
             */
            if (reloadHandler == null) {
                return;
            }

            // The handler runs on the UI thread, and any exception from it, including one from a
            // handler cleared in the meantime, is logged there.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        reloadHandler.reload();
                    } catch (Exception e) {
                        AppLogger.error("BoneBridge", "exception happen");
                        e.printStackTrace();
                    }
                }
            });
        }

        public void setReloadHandler2(ReloadHandler reloadHandler) {
            this.reloadHandler = reloadHandler;
        }
    }


    /**
     * 事件emitter
     * <p>
     * 1. js端注册事件入口方法
     * 2. 事件上抛均以这个入口为准, 注册前的事件先缓存
     */
    static class EventEmitter {
        /**
         * JS method name registered by activate; every emitted event calls this method on module
         * BoneEvent.
         */
        String eventName;
        boolean initialized = false;
        CatalystInstance catalystInstance;
        ExecutorToken executorToken;
        /**
         * Events emitted before activate, kept in emission order.
         */
        List<PendingEvent> pendingEvents = new LinkedList<PendingEvent>();

        public EventEmitter(CatalystInstance catalystInstance, ExecutorToken executorToken) {
            this.catalystInstance = catalystInstance;
            this.executorToken = executorToken;
        }

        /**
         * 注册js侧事件入口
         *
         * @param eventName js侧给定的方法名
         */
        void activate(String eventName) {
            if (TextUtils.isEmpty(eventName)) {
                AppLogger.error("BoneBridge", "invalid methodName");
                return;
            }

            // Activation happens only once, so the first registered name is kept.
            if (this.initialized) {
                AppLogger.error("BoneBridge", "BoneEventEmitter has been initialized");
                return;
            }

            this.initialized = true;
            this.eventName = eventName;

            if (this.pendingEvents.isEmpty()) {
                return;
            }

            // Replays buffered events in their original order. initialized is already true, so
            // emitEvent sends them instead of buffering them again.
            for (PendingEvent pendingEvent : this.pendingEvents) {
                emitEvent(pendingEvent.name, pendingEvent.params);
            }
        }

        /**
         * 事件发射器
         *
         * @param name   事件名
         * @param params 参数
         */
        void emitEvent(String name, ReadableMap params) {

            if (!this.initialized) {
                PendingEvent event = new PendingEvent();
                event.name = name;
                event.params = params;
                this.pendingEvents.add(event);
                return;
            }

            // The JS side receives (name, params) as arguments. When params is null an empty
            // argument array is sent, so the event name is not passed either.
            Object[] argsRaw = new Object[]{name, params};
            WritableNativeArray args = params == null ? new WritableNativeArray() : Arguments.fromJavaArgs(argsRaw);
            // Calls BoneEvent[eventName] with the arguments, using the main executor token taken
            // at initialize.
            this.catalystInstance.callFunction(this.executorToken, "BoneEvent", this.eventName, args);
        }

    }

    /**
     * An event held back until activate registers the JS entry method.
     */
    static class PendingEvent {
        String name;
        ReadableMap params;

        private PendingEvent() {
        }
    }

    /**
     * JsBridgeImpl.reload always runs this on the UI thread.
     */
    public interface ReloadHandler {
        void reload();
    }

}
