/*
 * Implementation of ISmartDeviceOpt whose three methods have empty bodies, so each call returns at
 * once without touching the device or invoking the listener.
 */
package com.jalvono.smarthome.api.opt;

import com.jalvono.smarthome.api.model.BaseSmartDevice;

public class SmartDeviceOpt implements ISmartDeviceOpt {
    @Override
    public void add(BaseSmartDevice device, OnSmartDeviceOptListener resultListener) {

    }

    @Override
    public void delete(BaseSmartDevice device, OnSmartDeviceOptListener resultListener) {

    }

    /**
     * 只能改设备名称
     */
    @Override
    public void udpateName(BaseSmartDevice device, OnSmartDeviceOptListener resultListener) {

    }

}
