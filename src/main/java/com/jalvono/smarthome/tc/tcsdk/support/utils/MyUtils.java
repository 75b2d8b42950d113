package com.jalvono.smarthome.tc.tcsdk.support.utils;

public class MyUtils {
}
