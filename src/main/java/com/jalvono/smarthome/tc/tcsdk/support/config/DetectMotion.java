/*
 * Holds motion-detection settings: an enable flag, a level, and the recording and snapshot actions
 * an alarm triggers.
 */
package com.jalvono.smarthome.tc.tcsdk.support.config;

/**
 * The XM "Detect.MotionDetect" configuration.
 */
public class DetectMotion extends BaseConfig {

    public static final String CONFIG_NAME = "Detect.MotionDetect";

    public boolean Enable;
    public int Level;
    public AlarmEvent event = new AlarmEvent();

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
