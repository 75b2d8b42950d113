/*
 * Carries only a device model string, read through getModel.
 */
package com.mobile.community.bean.alinkiot;

public class IOTDevice {
    private String model;

    public String getModel() {
        return model;
    }
}
