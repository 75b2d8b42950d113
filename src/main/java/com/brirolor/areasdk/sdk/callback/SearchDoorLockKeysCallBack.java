package com.brirolor.areasdk.sdk.callback;

import com.brirolor.areasdk.sdk.bean.DoorLockKey;
import java.util.List;

/**
 * Result of one gateway request: onSuccess with what the gateway answered, or onFail from
 * BaseCallBack with the request's error code.
 */
public interface SearchDoorLockKeysCallBack extends BaseCallBack {

    void onSuccess(List<DoorLockKey> keys);
}
