package com.brirolor.areasdk.sdk.callback;

import com.brirolor.areasdk.sdk.bean.Device;

/**
 * Result of one gateway request: onSuccess with what the gateway answered, or onFail from
 * BaseCallBack with the request's error code.
 */
public interface AddDeviceCallBack extends BaseCallBack {

    void onSuccess(Device device);
}
