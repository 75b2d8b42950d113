/*
 * Concrete factory that fills in the AbstractOptFactory contract. Every one of its six getters
 * returns null, so a caller holding this factory gets no operation object for gateways, cameras,
 * infrared, smart locks, the SDK or sub-devices. Each result must be checked before use.
 */
package com.jalvono.smarthome.api.ajb;

import com.jalvono.smarthome.api.factory.AbstractOptFactory;
import com.jalvono.smarthome.api.opt.camera.ICameraOpt;
import com.jalvono.smarthome.api.opt.gateway.IGateWayOpt;
import com.jalvono.smarthome.api.opt.infrared.IInfraredOpt;
import com.jalvono.smarthome.api.opt.sdk.ISDKOpt;
import com.jalvono.smarthome.api.opt.smartlock.ISmartLockOpt;
import com.jalvono.smarthome.api.opt.subdevice.ISubDeviceOpt;

public class AjbOptFactory extends AbstractOptFactory {
    @Override
    public IGateWayOpt getGateWayOpt() {
        return null;
    }

    @Override
    public ICameraOpt getCameraOpt() {
        return null;
    }

    @Override
    public IInfraredOpt getInfraredOpt() {
        return null;
    }

    @Override
    public ISmartLockOpt getSmartLockOpt() {
        return null;
    }

    @Override
    public ISDKOpt getSDKOpt() {
        return null;
    }

    @Override
    public ISubDeviceOpt getSubDeviceOpt() {
        return null;
    }

}
