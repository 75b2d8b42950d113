/*
 * Receives the outcome of adding a sub-device under a parent device, together with the SDK message
 * of that attempt.
 */
package com.jalvono.smarthome.tc.tcsdk.support;

import com.jalvono.smarthome.tc.tcsdk.support.models.FunDevice;
import com.lib.MsgContent;

public interface OnAddSubDeviceResultListener {

    void onAddSubDeviceFailed(FunDevice parentDevice, MsgContent msgContent);

    void onAddSubDeviceSuccess(FunDevice parentDevice, MsgContent msgContent);
}
