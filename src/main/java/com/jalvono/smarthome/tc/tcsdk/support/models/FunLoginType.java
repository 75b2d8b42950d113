package com.jalvono.smarthome.tc.tcsdk.support.models;

/**
 * How FunSupport reaches devices: over the XM cloud, or on the local network only.
 */
public enum FunLoginType {
    LOGIN_BY_INTENTT,
    LOGIN_BY_LOCAL
}
