package com.aliyun.alink.business.devicecenter.api.add;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

/**
 * Stand-in for the Alink device-centre's Wi-Fi provisioning (it broadcasts SSID and password to a
 * device in pairing mode). No device hears it here: provisioning ends unconfirmed when its time is
 * up, as it does when no device is in pairing mode.
 */
public class AddDeviceBiz {

    private static AddDeviceBiz instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DeviceInfo device;
    private IAddDeviceListener listener;
    private Runnable timeout;

    public static synchronized AddDeviceBiz getInstance() {
        if (instance == null) {
            instance = new AddDeviceBiz();
        }
        return instance;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public void startAddDevice(Context context, IAddDeviceListener listener) {
        this.listener = listener;
        boolean ok = device != null && device.model != null;
        listener.onPreCheck(ok, ok ? null : new DCErrorCode("PRECHECK_FAILED", "no device model"));
        if (ok) {
            listener.onProvisionPrepare();
        }
    }

    public void toggleProvision(String ssid, String password, int timeoutSeconds) {
        final IAddDeviceListener l = listener;
        if (l == null) {
            return;
        }
        l.onProvisioning();
        cancelTimeout();
        timeout = new Runnable() {
            @Override
            public void run() {
                timeout = null;
                l.onProvisionedResult(false, new DCErrorCode(DCErrorCode.PROVISION_TIMEOUT, "no device joined"));
            }
        };
        handler.postDelayed(timeout, timeoutSeconds * 1000L);
    }

    public void stopAddDevice() {
        cancelTimeout();
        listener = null;
    }

    private void cancelTimeout() {
        if (timeout != null) {
            handler.removeCallbacks(timeout);
            timeout = null;
        }
    }
}
