package com.aliyun.alink.sdk.net.anet.api.transitorynet;

public class TransitoryResponse {
}
