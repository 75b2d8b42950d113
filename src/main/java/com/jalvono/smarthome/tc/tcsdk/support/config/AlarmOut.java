package com.jalvono.smarthome.tc.tcsdk.support.config;

public class AlarmOut {
}
