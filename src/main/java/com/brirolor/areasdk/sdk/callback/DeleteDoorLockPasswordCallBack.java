package com.brirolor.areasdk.sdk.callback;

/**
 * Result of one gateway request: onSuccess with what the gateway answered, or onFail from
 * BaseCallBack with the request's error code.
 */
public interface DeleteDoorLockPasswordCallBack extends BaseCallBack {

    void onSuccess();
}
