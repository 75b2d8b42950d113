package com.aliyun.alink.business.devicecenter.api.add;

public interface IAddDeviceListener {
}
