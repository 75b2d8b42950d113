package com.mobile.community.bean;

/**
 * Reply envelope {code, msg_cn, msg_en} of the smart-home device calls.
 */
public class ResultCode extends BaseReslutRes {

}
