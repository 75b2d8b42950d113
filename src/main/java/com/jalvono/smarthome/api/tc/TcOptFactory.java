/*
 * Supplies the TC implementation of each device operation interface to callers of
 * AbstractOptFactory. Each getter creates its implementation on its first call and caches it in a
 * field. Later calls on the same factory return that same object, along with any state it holds.
 */
package com.jalvono.smarthome.api.tc;

import com.jalvono.smarthome.api.factory.AbstractOptFactory;
import com.jalvono.smarthome.api.opt.camera.ICameraOpt;
import com.jalvono.smarthome.api.opt.gateway.IGateWayOpt;
import com.jalvono.smarthome.api.opt.infrared.IInfraredOpt;
import com.jalvono.smarthome.api.opt.sdk.ISDKOpt;
import com.jalvono.smarthome.api.opt.smartlock.ISmartLockOpt;
import com.jalvono.smarthome.api.opt.subdevice.ISubDeviceOpt;

/**
 * TC设备操作实现工厂
 */

public class TcOptFactory extends AbstractOptFactory {

    /**
     * One cached instance per operation type, each null until its getter first runs.
     */
    private ICameraOpt mICameraOpt;
    private ISDKOpt mISDKOpt;
    private ISmartLockOpt mISmartLockOpt;
    private ISubDeviceOpt mISubDeviceOpt;
    private IGateWayOpt mIGateWayOpt;
    private IInfraredOpt mIInfraredOpt;

    @Override
    public ISDKOpt getSDKOpt() {
        // The null check is the only guard. The object is built once per factory and is not
        // reassigned anywhere else in this class.
        if (mISDKOpt == null) {
            mISDKOpt = new TcSDKOpt();
        }
        return mISDKOpt;
    }

    @Override
    public ICameraOpt getCameraOpt() {
        if (mICameraOpt == null) {
            mICameraOpt = new TcCameraOpt();
        }
        return mICameraOpt;
    }

    @Override
    public IGateWayOpt getGateWayOpt() {
        if (mIGateWayOpt == null) {
            mIGateWayOpt = new TcGateWayOpt();
        }
        return mIGateWayOpt;
    }

    @Override
    public ISmartLockOpt getSmartLockOpt() {
        if (mISmartLockOpt == null) {
            mISmartLockOpt = new TcSmartLockOpt();
        }
        return mISmartLockOpt;
    }

    @Override
    public ISubDeviceOpt getSubDeviceOpt() {
        if (mISubDeviceOpt == null) {
            mISubDeviceOpt = new TcSubdeviceOpt();
        }
        return mISubDeviceOpt;
    }

    @Override
    public IInfraredOpt getInfraredOpt() {
        if (mIInfraredOpt == null) {
            mIInfraredOpt = new TcInfraredOpt();
        }
        return mIInfraredOpt;
    }
}
