package com.jalvono.commonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * 接口统一返回 {code, msg_cn, msg_en, data}，code 为 0 表示成功
 */
public class BaseResponse<T> {
    private int code;
    @SerializedName("msg_cn")
    private String msgCn;
    @SerializedName("msg_en")
    private String msgEn;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsgCn() {
        return msgCn;
    }

    public String getMsgEn() {
        return msgEn;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg_cn='" + msgCn + "', data=" + data + "}";
    }
}
