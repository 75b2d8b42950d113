package com.aliyun.alink.business.login;

import android.content.Context;

/**
 * Stand-in for the Alink SDK's login business: it signs in through the adaptor the app handed to
 * AlinkSDK.init, and reports failure when there is none.
 */
public class AlinkLoginBusiness {

    private static AlinkLoginBusiness instance;

    private IAlinkLoginAdaptor adaptor;

    public static synchronized AlinkLoginBusiness getInstance() {
        if (instance == null) {
            instance = new AlinkLoginBusiness();
        }
        return instance;
    }

    public void setAdaptor(IAlinkLoginAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    public boolean isLogin() {
        return adaptor != null && adaptor.isLogin();
    }

    public String getUserID() {
        return adaptor == null ? null : adaptor.getUserID();
    }

    public void login(Context context, IAlinkLoginCallback callback) {
        if (adaptor == null) {
            if (callback != null) {
                callback.onFailure(-1, "AlinkSDK not initialised");
            }
            return;
        }
        adaptor.login(context, callback);
    }

    public void logout(Context context, IAlinkLoginCallback callback) {
        if (adaptor == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        adaptor.logout(context, callback);
    }
}
