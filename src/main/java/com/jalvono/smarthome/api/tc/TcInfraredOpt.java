/*
 * Infrared operations for TC devices: LAN search, listing remote controls, listing keys, key
 * learning and key control. Every override here only forwards its arguments to BaseInfraredOpt, so
 * behavior is that of the base class until a body is added.
 */
package com.jalvono.smarthome.api.tc;

import com.jalvono.smarthome.api.model.infrared.Infrared;
import com.jalvono.smarthome.api.model.infrared.RemoteControl;
import com.jalvono.smarthome.api.model.infrared.RemoteControlKey;
import com.jalvono.smarthome.api.opt.OnDeviceGetListener;
import com.jalvono.smarthome.api.opt.OnSmartDeviceOptListener;
import com.jalvono.smarthome.api.opt.infrared.BaseInfraredOpt;

public class TcInfraredOpt extends BaseInfraredOpt {

    /**
     * The check and startLanSearch both defer to the base class, so they stay consistent with each
     * other.
     */
    @Override
    public boolean canLanSearch() {
        return super.canLanSearch();
    }

    @Override
    public void startLanSearch(OnDeviceGetListener<Infrared> onDeviceGetListener) {
        super.startLanSearch(onDeviceGetListener);
    }

    @Override
    public void getRemoteControl(OnDeviceGetListener<RemoteControl> onDeviceGetListener) {
        super.getRemoteControl(onDeviceGetListener);
    }

    @Override
    public void getRemoteControlKey(RemoteControl remoteControl, OnDeviceGetListener<RemoteControlKey> onDeviceGetListener) {
        super.getRemoteControlKey(remoteControl, onDeviceGetListener);
    }

    /**
     * Learning and control take the same remote control and key pair. Results arrive through the
     * listener handed on to the base class.
     */
    @Override
    public void remoteControlKeyLearn(RemoteControl remoteControl, RemoteControlKey remoteControlKey, OnSmartDeviceOptListener onSmartDeviceOptListener) {
        super.remoteControlKeyLearn(remoteControl, remoteControlKey, onSmartDeviceOptListener);
    }

    @Override
    public void remoteControlKeyCtr(RemoteControl remoteControl, RemoteControlKey remoteControlKey, OnSmartDeviceOptListener onSmartDeviceOptListener) {
        super.remoteControlKeyCtr(remoteControl, remoteControlKey, onSmartDeviceOptListener);
    }
}
