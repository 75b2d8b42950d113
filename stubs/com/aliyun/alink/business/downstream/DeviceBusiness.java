package com.aliyun.alink.business.downstream;

public class DeviceBusiness {
}
