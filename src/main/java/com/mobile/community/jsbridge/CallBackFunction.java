/*
 * Single-method callback that receives a string result from a bridge handler.
 */
package com.mobile.community.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
