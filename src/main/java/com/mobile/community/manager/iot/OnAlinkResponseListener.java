package com.mobile.community.manager.iot;

import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;

/**
 * Alink
 */

public interface OnAlinkResponseListener {

    /**
     * 请求成功回调
     * @param method
     * @param data
     */
    void onAlinkSuccess(String method, TransitoryResponse data);

    /**
     * 请求失败回调
     * @param method
     * @param error
     */
    void onAlinkFailed(String method, String error);
}
