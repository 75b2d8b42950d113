/*
 * Sub-device operations for TC devices, keeping BaseSubDeviceOpt defaults: no alarm support and
 * no-op status changes.
 */
package com.jalvono.smarthome.api.tc;

import com.jalvono.smarthome.api.opt.subdevice.BaseSubDeviceOpt;

public class TcSubdeviceOpt extends BaseSubDeviceOpt{
}
