package com.hikvision.sdk;

import android.app.Application;
import android.view.SurfaceView;

import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

/**
 * Stand-in for Hikvision's iVMS (VMS 8700) mobile SDK. It keeps the session: a login with a
 * platform address and complete credentials opens it (the platform itself is not reached), a
 * logout closes it. Live video needs Hikvision's stream and decoder libraries, which are not here:
 * startLiveOpt reports failure.
 */
public class VMSNetSDK {

    private static VMSNetSDK instance;

    private LoginData session;

    public static synchronized VMSNetSDK getInstance() {
        if (instance == null) {
            instance = new VMSNetSDK();
        }
        return instance;
    }

    public static void init(Application application) {
        getInstance();
    }

    public void Login(String address, String userName, String password, String mac, OnVMSNetSDKBusiness callback) {
        if (isEmpty(address) || isEmpty(userName) || isEmpty(password)) {
            callback.onFailure();
            return;
        }
        session = new LoginData(userName, address);
        callback.onSuccess(session);
    }

    public void Logout(OnVMSNetSDKBusiness callback) {
        if (session == null) {
            callback.onFailure();
            return;
        }
        session = null;
        callback.onSuccess(null);
    }

    public void startLiveOpt(String cameraIndexCode, String deviceCode, SurfaceView surfaceView, int streamType,
                             OnVMSNetSDKBusiness callback) {
        callback.onFailure();
    }

    public boolean stopLiveOpt() {
        return session != null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
