/*
 * Holds the sub-device list of a TC gateway. The list is null until setDevices is called, and
 * items are stored as given.
 */
package com.jalvono.smarthome.model.tc;

import java.util.List;

/**
 * Sub-devices of a TC gateway (queryTcDeviceList).
 */
public class TCSubDeviceRes {

    private List<TCSubDevice> devices;

    public List<TCSubDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<TCSubDevice> devices) {
        this.devices = devices;
    }
}
