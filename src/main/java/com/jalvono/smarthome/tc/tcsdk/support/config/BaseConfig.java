package com.jalvono.smarthome.tc.tcsdk.support.config;

/**
 * A named XM device configuration (e.g. "Detect.MotionDetect").
 */
public abstract class BaseConfig {

    public abstract String getConfigName();
}
