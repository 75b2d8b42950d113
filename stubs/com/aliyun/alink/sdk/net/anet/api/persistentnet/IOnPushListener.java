package com.aliyun.alink.sdk.net.anet.api.persistentnet;

/**
 * Stand-in for the Alink push channel's listener: filter picks the messages, onCommand gets them.
 */
public interface IOnPushListener {

    boolean filter(String message);

    void onCommand(String message);
}
