/*
 * Callback for device operations, reporting success or failure tagged with an int operation code.
 */
package com.jalvono.smarthome.api.opt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnSmartDeviceOptListener {
    /**
     * SOURCE retention drops the annotation at compile time, so it checks nothing when the
     * callbacks run.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SmartDeviceOptType {

    }

    /**
     * Derived from ADD: DELETE is 2, UDPATE_NAME is 3 and CONNECT_NET is 4.
     */
    int ADD = 1;
    int DELETE = ADD + 1;
    int UDPATE_NAME = ADD + 2;
    int CONNECT_NET = ADD + 3;


    void onSmartDeviceOptFailed(@OnSmartDeviceOptListener.SmartDeviceOptType int optType, int errorCode, String errorMsg);

    void onSmartDeviceOptSuccess(@OnSmartDeviceOptListener.SmartDeviceOptType int optType);
}
