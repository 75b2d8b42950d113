package com.brirolor.areasdk.sdk.callback;

/**
 * Progress and result of a firmware upload: onProgress after each acknowledged part, then
 * onSuccess, or onFail from BaseCallBack.
 */
public interface UpdateVersionCallBack extends BaseCallBack {

    void onProgress(int total, int sent);

    void onSuccess();
}
