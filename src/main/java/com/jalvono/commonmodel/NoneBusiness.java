package com.jalvono.commonmodel;

/**
 * 无业务数据的返回
 */
public class NoneBusiness {
}
