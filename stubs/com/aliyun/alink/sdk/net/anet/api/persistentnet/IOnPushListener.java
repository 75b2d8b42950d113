package com.aliyun.alink.sdk.net.anet.api.persistentnet;

public interface IOnPushListener {
}
