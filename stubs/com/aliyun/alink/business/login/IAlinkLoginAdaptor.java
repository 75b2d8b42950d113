package com.aliyun.alink.business.login;

import android.content.Context;

/**
 * Stand-in for the Alink SDK's login adaptor: the app supplies the session of its own account.
 */
public interface IAlinkLoginAdaptor {

    void login(Context context, IAlinkLoginCallback callback);

    void logout(Context context, IAlinkLoginCallback callback);

    String getSessionID();

    String getUserID();

    String getNickName();

    String getAvatarUrl();

    boolean isLogin();

    void setInitResultCallback(IAlinkLoginCallback callback);

    void refreshSession(Context context, int reason, IAlinkLoginCallback callback);

    String getAccountType();
}
