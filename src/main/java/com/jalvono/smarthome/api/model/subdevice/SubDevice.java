/*
 * Sub-device model that can hold a list of further SubDevice objects, forming a tree whose depth
 * is bounded only by what callers build; subDeviceStatus applies to second-level entries.
 */
package com.jalvono.smarthome.api.model.subdevice;

import com.jalvono.smarthome.api.model.BaseSmartDevice;

import java.util.List;

public class SubDevice extends BaseSmartDevice {

    /**
     * subDeviceStatus = 0,临时添加的二级设备，但是还没有激活，1已经激活可以正常使用; 只用于二级设备
     */

    private int subDeviceStatus;
    /**
     * Starts as null, and the setter stores the given list reference itself, so callers must
     * null-check before iterating.
     */
    private List<SubDevice> secondSubDevices;

    public int getSubDeviceStatus() {
        return subDeviceStatus;
    }

    public void setSubDeviceStatus(int subDeviceStatus) {
        this.subDeviceStatus = subDeviceStatus;
    }

    public List<SubDevice> getSecondSubDevices() {
        return secondSubDevices;
    }

    public void setSecondSubDevices(List<SubDevice> secondSubDevices) {
        this.secondSubDevices = secondSubDevices;
    }
}
