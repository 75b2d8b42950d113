/*
 * Holds local alarm input settings: enable flag, level, and the recording and snapshot actions.
 * Each instance starts with a new AlarmEvent.
 */
package com.jalvono.smarthome.tc.tcsdk.support.config;

/**
 * The XM "Alarm.LocalAlarm" configuration.
 */
public class LocalAlarm extends BaseConfig {

    public static final String CONFIG_NAME = "Alarm.LocalAlarm";

    public boolean Enable;
    public int Level;
    public AlarmEvent event = new AlarmEvent();

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
