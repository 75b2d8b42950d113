package com.aliyun.alink.business.devicecenter.api.add;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

/**
 * Stand-in for the Alink device-centre's Wi-Fi provisioning (it broadcasts SSID and password to a
 * device in pairing mode). The device set with setDevice stands in for one in pairing mode: given a
 * network name it joins that network, activates and is bound to the user in the Alink cloud
 * stand-in (a new uuid and serial, named by its model). Without a network name it cannot join, and
 * provisioning ends unconfirmed when its time is up.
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
        if (ssid != null && !ssid.isEmpty() && device != null) {
            final DeviceInfo joining = device;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != l) {
                        return;
                    }
                    l.onProvisionedResult(true, null);
                    l.onJoining(DeviceInfo.JoinStep.EnrolleeProtocol_ACTVING);
                    String uuid = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase();
                    com.aliyun.alink.business.alink.ALinkBusinessEx.bindDevice(uuid, uuid.substring(0, 12), joining.model, joining.model, null);
                    l.onJoinedResult(true, uuid, null);
                }
            });
            return;
        }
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
