package com.aliyun.alink.business.devicecenter.api.discovery;

public class LocalDeviceMgr {
}
