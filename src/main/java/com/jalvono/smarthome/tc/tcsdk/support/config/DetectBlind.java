/*
 * Holds blind-detection settings: enable flag, level, and the recording and snapshot actions it
 * triggers.
 */
package com.jalvono.smarthome.tc.tcsdk.support.config;

/**
 * The XM "Detect.BlindDetect" configuration.
 */
public class DetectBlind extends BaseConfig {

    public static final String CONFIG_NAME = "Detect.BlindDetect";

    public boolean Enable;
    public int Level;
    public AlarmEvent event = new AlarmEvent();

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
