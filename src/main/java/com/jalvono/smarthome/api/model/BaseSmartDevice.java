package com.jalvono.smarthome.api.model;

/**
 * Common base of the brand-neutral device models (gateway, camera, infrared hub, lock, sub-device).
 */
public class BaseSmartDevice {

    /**
     * The device kinds of the api.model packages.
     */
    public enum DEVICE_TYPE {
        GATEWAY,
        CAMERA,
        INFRARED,
        SMART_LOCK,
        SUB_DEVICE
    }
}
