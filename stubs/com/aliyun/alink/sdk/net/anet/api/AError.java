package com.aliyun.alink.sdk.net.anet.api;

public class AError {
}
