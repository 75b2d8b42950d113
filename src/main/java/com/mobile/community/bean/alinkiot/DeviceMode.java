/*
 * Serializable pair of a device serial and its model string, with plain accessors and no checks on
 * either value.
 */
package com.mobile.community.bean.alinkiot;

import java.io.Serializable;

public class DeviceMode implements Serializable{

    private String deviceSerial;
    private String model;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
