/*
 * Gateway operations for TC devices, where only network connection is overridden.
 */
package com.jalvono.smarthome.api.tc;

import com.jalvono.smarthome.api.model.gateway.GateWay;
import com.jalvono.smarthome.api.opt.OnSmartDeviceOptListener;
import com.jalvono.smarthome.api.opt.gateway.BaseGateWayOpt;

public class TcGateWayOpt extends BaseGateWayOpt {

    /**
     * Receives the network name and password but does nothing and never calls the listener.
     */
    @Override
    public void connectNetwork(GateWay gateWay, String ssid, String pws, OnSmartDeviceOptListener onSmartDeviceOptListener) {

    }
}
