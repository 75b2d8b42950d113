/*
 * Watches the accelerometer and calls listener.onShake when readings change fast enough between
 * accepted samples. start lazily gets the sensor service and the default accelerometer before
 * registering, and stop unregisters. Samples within 70 ms of the last accepted one are dropped.
 */
package com.dranoto.smartlife.sdk.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector implements SensorEventListener {

    private Context context;

    private float lastX;

    private float lastY;

    private float lastZ;

    private long lastTime;

    private SensorManager sensorManager;

    private Sensor accelerometer;

    public OnShakeListener listener;

    public interface OnShakeListener {
        public void onShake();
    }

    public ShakeDetector(Context ctx) {
        this.context = ctx;
    }

    public final void start() {
        if (this.sensorManager == null)
            this.sensorManager =
                    (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        if ((this.accelerometer == null) && (this.sensorManager != null))
            this.accelerometer =
                    this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if ((this.accelerometer != null) && (this.sensorManager != null)) {
            // Rate 1 is SensorManager.SENSOR_DELAY_GAME.
            this.sensorManager.registerListener(this, this.accelerometer, 1);
        }
    }

    public final void stop() {
        if (this.sensorManager != null)
            this.sensorManager.unregisterListener(this);
    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public final void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - this.lastTime;
        // The first event compares against lastTime 0, so it passes this gate, and its delta is
        // measured from zeroed last values.
        if (timeInterval < 70L) {
            return;
        }
        this.lastTime = currentTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - this.lastX;
        float deltaY = y - this.lastY;
        float deltaZ = z - this.lastZ;
        this.lastX = x;
        this.lastY = y;
        this.lastZ = z;
        // speed of change between samples, scaled; above the threshold counts as a shake
        double force =
                Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
                        / timeInterval * 10000.0D;
        // Example: a change of 3 on each axis has magnitude about 5.2, and over 70 ms that gives
        // 5.2 / 70 * 10000 ≈ 742, below 3000. Reaching 3000 over 70 ms needs a magnitude of 21.
        if (force >= 3000.0D)
            this.listener.onShake();
    }
}
