// Stand-in for the Alipay payment bean the server returns: the signed, URL-encoded order string for PayTask.
package com.alipay.sdk.pay;

import java.io.Serializable;

public class AlipayBean implements Serializable {
    private String requestData;

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }
}
