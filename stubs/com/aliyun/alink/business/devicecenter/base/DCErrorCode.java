package com.aliyun.alink.business.devicecenter.base;

/**
 * Stand-in for the Alink device-centre error (code and message).
 */
public class DCErrorCode {

    public static final String PROVISION_TIMEOUT = "PROVISION_TIMEOUT";

    public String code;
    public String msg;

    public DCErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + ":" + msg;
    }
}
