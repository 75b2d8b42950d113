/*
 * Watches the accelerometer and reports a shake through OnShakeListener. The constructor registers
 * the listener at once, so events arrive until stop() unregisters it. Each event is checked axis
 * by axis against the threshold, and a one-second gap between accepted shakes keeps one long shake
 * from firing many callbacks.
 */
package com.mobile.community.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度超过阈值且离上次摇动超过一秒时回调 onShake；创建即开始监听，stop 停止
 */
public class ShakeHelper implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /**
     * Compared with each axis reading alone, in the sensor's units of m/s². Gravity near 9.8 on
     * one axis at rest stays below 17, so only a sharp movement passes.
     */
    private static final float SHAKE_THRESHOLD = 17f;
    private static final long MIN_INTERVAL_MS = 1000L;

    private final SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    /**
     * Starts at 0, so the first shake over the threshold always passes the interval check.
     */
    private long mLastShakeTime;

    public ShakeHelper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Registration happens here, so a caller must call stop() when done even if start() was
        // never called.
        start();
    }

    public void start() {
        if (mSensorManager == null) {
            return;
        }
        // A device without an accelerometer returns null here and the helper then simply never
        // fires.
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Any single axis over the threshold counts; the axes are not combined into one magnitude.
        if (Math.abs(x) > SHAKE_THRESHOLD || Math.abs(y) > SHAKE_THRESHOLD || Math.abs(z) > SHAKE_THRESHOLD) {
            long now = System.currentTimeMillis();
            // Only accepted shakes update mLastShakeTime, so readings inside the gap do not extend
            // it.
            if (now - mLastShakeTime > MIN_INTERVAL_MS) {
                mLastShakeTime = now;
                if (mOnShakeListener != null) {
                    mOnShakeListener.onShake();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
