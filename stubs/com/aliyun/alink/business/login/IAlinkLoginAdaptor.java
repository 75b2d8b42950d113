package com.aliyun.alink.business.login;

public interface IAlinkLoginAdaptor {
}
