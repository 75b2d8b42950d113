package com.brirolor.areasdk.sdk.callback;

import com.brirolor.areasdk.sdk.bean.DeviceLinkage;
import java.util.List;

/**
 * Result of one gateway request: onSuccess with what the gateway answered, or onFail from
 * BaseCallBack with the request's error code.
 */
public interface SearchDeviceLinkageCallBack extends BaseCallBack {

    void onSuccess(List<DeviceLinkage> deviceLinkages);
}
