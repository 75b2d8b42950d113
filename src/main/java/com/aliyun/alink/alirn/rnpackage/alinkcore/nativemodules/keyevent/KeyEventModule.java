/*
 * Lets JavaScript pick which hardware keys it wants to receive, and forwards those key presses to
 * JavaScript. When a host calls onKeyDown or onKeyUp with a chosen key, the module sends an
 * "onKeyEvent" device event and reports the key as handled. Other keys return false. Keys are
 * chosen through registerKey and unregisterKey, and the module's shared state lives from
 * initialize to onCatalystInstanceDestroy.
 */
package com.aliyun.alink.alirn.rnpackage.alinkcore.nativemodules.keyevent;

import android.util.SparseArray;
import android.view.KeyEvent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Key Event module
 */

public class KeyEventModule extends ReactContextBaseJavaModule {

    /**
     * Maps a key code to whether JavaScript wants it. unregisterKey stores false instead of
     * removing the entry, and a missing entry also reads as false, so both cases behave the same.
     */
    SparseArray<Boolean> registeredKeys;


    public KeyEventModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        // Gives JavaScript the event name as a constant, so listeners subscribe to the same string
        // that emitKeyEvent emits.
        return MapBuilder.<String, Object>of("EventName", "onKeyEvent");
    }

    @Override
    public synchronized void initialize() {
        super.initialize();
        registeredKeys = new SparseArray<>();
    }

    @Override
    public synchronized void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        registeredKeys.clear();
        registeredKeys = null;
    }

    @ReactMethod
    public synchronized void registerKey(int keyCode) {
        registeredKeys.put(keyCode, true);
    }

    @ReactMethod
    public synchronized void unregisterKey(int keyCode) {
        registeredKeys.put(keyCode, false);
    }

    /**
     * Returns true only when the key was forwarded, so the caller can treat it as consumed. For
     * example, after registerKey(24) a press of 24 emits and returns true, while a press of 25
     * returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        if (isRegistered(keyCode)) {
            emitKeyEvent(keyCode, ev);
            return true;
        } else {
            return false;
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent ev) {
        if (isRegistered(keyCode)) {
            emitKeyEvent(keyCode, ev);
            return true;
        } else {
            return false;
        }
    }

    private synchronized boolean isRegistered(int keyCode) {
        // The null check makes every key count as unregistered once the module has been destroyed.
        return null != registeredKeys && registeredKeys.get(keyCode, false);
    }

    void emitKeyEvent(int keyCode, KeyEvent ev) {
        ReactContext reactContext = getReactApplicationContext();
        if (null == reactContext) {
            return;
        }

        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        if (null != emitter) {
            WritableMap event = Arguments.createMap();
            event.putInt("keyCode", keyCode);
            // Key-down and key-up send the same event name, so JavaScript tells them apart only by
            // the action value.
            event.putInt("eventAction", ev.getAction());
            emitter.emit("onKeyEvent", event);
        }
    }

    @Override
    public String getName() {
        return "KeyEvent";
    }
}
