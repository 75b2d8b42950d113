package com.hikvision.sdk.net.business;

/**
 * Stand-in for the Hikvision VMS SDK's result callback (a class the app subclasses).
 */
public class OnVMSNetSDKBusiness {

    public void onFailure() {
    }

    public void onSuccess(Object obj) {
    }

    public void onStatusCallback(int status) {
    }
}
