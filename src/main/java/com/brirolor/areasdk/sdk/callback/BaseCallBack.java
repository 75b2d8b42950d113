package com.brirolor.areasdk.sdk.callback;

/**
 * What every request callback has: the failure report. errCode is one of the codes BaseRequest
 * names (-1 timeout, -2 wrong password, -3 bad argument, -4 other error, ...).
 */
public interface BaseCallBack {

    void onFail(int errCode, String errMsg);
}
