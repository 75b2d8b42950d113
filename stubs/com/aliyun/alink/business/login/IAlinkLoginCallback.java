package com.aliyun.alink.business.login;

/**
 * Stand-in for the Alink SDK's login result callback.
 */
public interface IAlinkLoginCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
