/*
 * Carries the same code and message fields as BaseReslutRes, plus a data field whose type the
 * caller chooses.
 */
package com.mobile.community.bean;

/**
 * Whole reply envelope {code, msg_cn, msg_en, data} with a typed data payload.
 */
public class BaseResponseModel<T> {

    private int code;
    private String msg_cn;
    private String msg_en;
    /**
     * Stays null unless setData is called or a parser fills it in.
     */
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
