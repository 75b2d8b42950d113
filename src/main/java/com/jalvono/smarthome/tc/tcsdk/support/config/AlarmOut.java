/*
 * Holds the alarm output settings: enable flag, level, and the recording and snapshot actions.
 * FunDevice files it under CONFIG_NAME.
 */
package com.jalvono.smarthome.tc.tcsdk.support.config;

/**
 * The XM "Alarm.AlarmOut" configuration.
 */
public class AlarmOut extends BaseConfig {

    public static final String CONFIG_NAME = "Alarm.AlarmOut";

    public boolean Enable;
    public int Level;
    public AlarmEvent event = new AlarmEvent();

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
