/*
 * Checked exception holding an int code and a method string beside the message; getMsg returns
 * that same message through getMessage.
 */
package com.jalvono.http.exception;

/**
 * 接口返回的业务错误 (code 非 0)
 */
public class AgileBusinessException extends Exception {
    private final int code;
    private final String method;

    public AgileBusinessException(int code, String message, String method) {
        super(message);
        this.code = code;
        this.method = method;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return getMessage();
    }

    public String getMethod() {
        return method;
    }
}
