package com.brirolor.areasdk.sdk.callback;

import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.bean.ModuleInfo;

/**
 * Steps of a Wi-Fi setup: the module answered (onConnect), the gateway was found on the network
 * it joined (onConnectOk), or nothing answered in time (onConnectTimeOut).
 */
public interface WifiConnectCallBack {

    void onConnect(ModuleInfo moduleInfo);

    void onConnectOk(Machine machine);

    void onConnectTimeOut();
}
