/*
 * Reply envelope with a numeric code and a message in Chinese and in English, each with a getter
 * and a setter.
 */
package com.mobile.community.bean;

/**
 * Whole reply of a call that returns no payload: {"code":0,"msg_cn":"成功","msg_en":"Success"}.
 */
public class BaseReslutRes {

    /**
     * Protected so that subclasses such as CommonResponse can reach the fields directly.
     */
    protected int code;
    protected String msg_cn;
    protected String msg_en;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg_cn() {
        return msg_cn;
    }

    public void setMsg_cn(String msg_cn) {
        this.msg_cn = msg_cn;
    }

    public String getMsg_en() {
        return msg_en;
    }

    public void setMsg_en(String msg_en) {
        this.msg_en = msg_en;
    }
}
