package com.mobile.community.request;

/**
 * 服务请求基类
 */
public abstract class Base9AppsRequest<T> {

}
