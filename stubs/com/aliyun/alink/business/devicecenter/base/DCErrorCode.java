package com.aliyun.alink.business.devicecenter.base;

public class DCErrorCode {
}
