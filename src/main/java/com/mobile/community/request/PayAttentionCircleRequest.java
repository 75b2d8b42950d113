/*
 * Request type with ResultCode as its type argument that holds only a CircleService method name.
 */
package com.mobile.community.request;

import com.mobile.community.bean.ResultCode;

public class PayAttentionCircleRequest extends Base9AppsRequest<ResultCode> {
    public static final String PAY_ATTENTION = "Linli.CircleService.joinOutCircle";

}
