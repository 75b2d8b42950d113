/*
 * Request body holding the list of devices to add, stored and returned as given and null until
 * set.
 */
package com.jalvono.smarthome.model.tc.request;

import java.util.List;

public class TCAddDeviceReq {
    /**
     * 设备列表
     */
    private List<TCAddDevice> deviceList;

    public List<TCAddDevice> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<TCAddDevice> deviceList) {
        this.deviceList = deviceList;
    }
}
