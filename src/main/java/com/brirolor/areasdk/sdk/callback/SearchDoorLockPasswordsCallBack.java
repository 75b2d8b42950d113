package com.brirolor.areasdk.sdk.callback;

import com.brirolor.areasdk.sdk.bean.DoorLockPassword;
import java.util.List;

/**
 * Result of one gateway request: onSuccess with what the gateway answered, or onFail from
 * BaseCallBack with the request's error code.
 */
public interface SearchDoorLockPasswordsCallBack extends BaseCallBack {

    void onSuccess(List<DoorLockPassword> passwords);
}
