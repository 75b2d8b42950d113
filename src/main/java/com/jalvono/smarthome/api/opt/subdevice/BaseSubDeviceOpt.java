/*
 * Gives sub-device operations a default in which every capability check declared here answers
 * false and every action does nothing. A subclass such as a vendor implementation overrides only
 * what its device supports.
 */
package com.jalvono.smarthome.api.opt.subdevice;

import com.jalvono.smarthome.api.model.subdevice.AlarmNotify;
import com.jalvono.smarthome.api.model.subdevice.SubDevice;
import com.jalvono.smarthome.api.opt.OnDeviceGetListener;
import com.jalvono.smarthome.api.opt.OnSmartDeviceOptListener;
import com.jalvono.smarthome.api.opt.SmartDeviceOpt;

public abstract class BaseSubDeviceOpt extends SmartDeviceOpt implements ISubDeviceOpt {

    /**
     * Returning false goes with the empty getAlarmNotifys below. The listener is never called
     * unless a subclass overrides both.
     */
    @Override
    public boolean canGetAlarmNotifys(SubDevice smartSubDevice) {
        return false;
    }

    @Override
    public void getAlarmNotifys(SubDevice smartSubDevice, OnDeviceGetListener<AlarmNotify> listener) {

    }

    @Override
    public boolean canDeleteAlarmNotify(SubDevice smartSubDevice, AlarmNotify alarmNotify) {
        return false;
    }

    @Override
    public void deleteAlarmNotify(SubDevice smartSubDevice, AlarmNotify alarmNotify, OnSmartDeviceOptListener listener) {

    }

    @Override
    public boolean canClearAlarmNotify(SubDevice smartSubDevice) {
        return false;
    }

    @Override
    public void clearAlarmNotify(SubDevice smartSubDevice, OnSmartDeviceOptListener listener) {

    }

    /**
     * Both status overloads ignore their arguments and never call the listener. A subclass has to
     * override the one its device uses.
     */
    @Override
    public void setSubDeviceStatus(SubDevice subDevice, int status, OnSmartDeviceOptListener listener) {

    }

    @Override
    public void setSubDeviceStatus(SubDevice device, boolean status, OnSmartDeviceOptListener listener) {

    }
}
