/*
 * Contract for native bridge handlers: each receives a data string and a CallBackFunction.
 */
package com.mobile.community.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);

}
