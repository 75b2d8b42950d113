/*
 * Volley error that can carry a parsed CommonResponse in addition to the usual NetworkResponse or
 * cause. Only the CommonResponse constructor or the setter fills that field; the other
 * constructors leave it null, so code reading getCommonResponse has to handle null.
 */
package com.mobile.community.exception;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.mobile.community.bean.CommonResponse;

/**
 * 构造错误请求处理
 *
 */
public class ResponseCodeVellyError extends VolleyError {

    private static final long serialVersionUID = -2821936380214670576L;
    private CommonResponse commonResponse;

    public ResponseCodeVellyError() {

    }

    public ResponseCodeVellyError(CommonResponse response) {
        this.commonResponse = response;
    }

    /**
     * Creates a new ResponseCodeVellyError.
     *
     * @param networkResponse the response of the error
     */
    public ResponseCodeVellyError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ResponseCodeVellyError(Throwable cause) {
        super(cause);
    }

    public CommonResponse getCommonResponse() {
        return commonResponse;
    }

    public void setCommonResponse(CommonResponse commonResponse) {
        this.commonResponse = commonResponse;
    }
}
