package com.mobile.community.bean;

/**
 * Reply envelope {code, msg_cn, msg_en} of calls whose payload the caller does not read.
 */
public class CommonResponse extends BaseReslutRes {

}
