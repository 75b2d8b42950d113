/*
 * Generic callback receiving either an error code with a message, or the list of fetched devices.
 */
package com.jalvono.smarthome.api.opt;

import java.util.List;

public interface OnDeviceGetListener<T> {
    void onDeviceGetFailed(int errorCode, String errorMsg);

    void onDeviceGetSuccess(List<T> devices);
}
