/*
 * Contract for add, delete and rename on any BaseSmartDevice. Each method returns nothing and
 * reports its outcome through the OnSmartDeviceOptListener passed with the call.
 */
package com.jalvono.smarthome.api.opt;

import com.jalvono.smarthome.api.model.BaseSmartDevice;

public interface ISmartDeviceOpt {
    /**
     * 添加设备
     */
    void add(BaseSmartDevice device, OnSmartDeviceOptListener resultListener);

    /**
     * 删除设备
     */
    void delete(BaseSmartDevice device, OnSmartDeviceOptListener resultListener);

    /**
     * 修改设备属性
     */
    void udpateName(BaseSmartDevice device, OnSmartDeviceOptListener resultListener);



}
