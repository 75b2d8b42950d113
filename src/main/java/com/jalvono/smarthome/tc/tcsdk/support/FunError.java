package com.jalvono.smarthome.tc.tcsdk.support;

public class FunError {
}
