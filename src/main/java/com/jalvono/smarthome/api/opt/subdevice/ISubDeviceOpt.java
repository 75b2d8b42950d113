/*
 * Declares the operations on a sub-device's alarm notifications and its status. Each alarm action
 * is paired with a can-check that takes the same device, and results come back through listener
 * callbacks rather than return values.
 */
package com.jalvono.smarthome.api.opt.subdevice;

import com.jalvono.smarthome.api.model.subdevice.AlarmNotify;
import com.jalvono.smarthome.api.model.subdevice.SubDevice;
import com.jalvono.smarthome.api.opt.ISmartDeviceOpt;
import com.jalvono.smarthome.api.opt.OnDeviceGetListener;
import com.jalvono.smarthome.api.opt.OnSmartDeviceOptListener;

public interface ISubDeviceOpt extends ISmartDeviceOpt{

    boolean canGetAlarmNotifys(SubDevice smartSubDevice);
    void getAlarmNotifys(SubDevice smartSubDevice, OnDeviceGetListener<AlarmNotify> listener);

    boolean canDeleteAlarmNotify(SubDevice smartSubDevice, AlarmNotify alarmNotify);
    void deleteAlarmNotify(SubDevice smartSubDevice, AlarmNotify alarmNotify, OnSmartDeviceOptListener listener);

    boolean canClearAlarmNotify(SubDevice smartSubDevice);
    void clearAlarmNotify(SubDevice smartSubDevice, OnSmartDeviceOptListener listener);

    /**
     * Status can be set as an int code or as a boolean. The interface does not say how the two
     * relate.
     */
    void setSubDeviceStatus(SubDevice subDevice, int status, OnSmartDeviceOptListener listener);
    void setSubDeviceStatus(SubDevice device, boolean enable, OnSmartDeviceOptListener listener);
}
