package com.aliyun.alink.business.devicecenter.api.add;

public class DeviceInfo {
}
