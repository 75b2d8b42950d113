/*
 * Abstract factory declaring one getter per device operation family. A subclass supplies the
 * concrete objects, and callers reach gateway, camera, infrared, smart lock, SDK and sub-device
 * operations only through these six methods, with no shared state or required call order.
 */
package com.jalvono.smarthome.api.factory;

import com.jalvono.smarthome.api.opt.camera.ICameraOpt;
import com.jalvono.smarthome.api.opt.gateway.IGateWayOpt;
import com.jalvono.smarthome.api.opt.infrared.IInfraredOpt;
import com.jalvono.smarthome.api.opt.sdk.ISDKOpt;
import com.jalvono.smarthome.api.opt.smartlock.ISmartLockOpt;
import com.jalvono.smarthome.api.opt.subdevice.ISubDeviceOpt;

public abstract class AbstractOptFactory {
    public abstract IGateWayOpt getGateWayOpt();

    public abstract ICameraOpt getCameraOpt();

    public abstract IInfraredOpt getInfraredOpt();

    public abstract ISmartLockOpt getSmartLockOpt();

    public abstract ISDKOpt getSDKOpt();

    public abstract ISubDeviceOpt getSubDeviceOpt();
}
