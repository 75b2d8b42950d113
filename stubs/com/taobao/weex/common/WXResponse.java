// Stand-in for Weex's WXResponse: the answer to a WXRequest.
package com.taobao.weex.common;

public class WXResponse {
    public String statusCode;
    public byte[] originalData;
    public String errorCode;
    public String errorMsg;
}
