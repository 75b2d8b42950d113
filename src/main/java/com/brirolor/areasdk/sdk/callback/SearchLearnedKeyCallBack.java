package com.brirolor.areasdk.sdk.callback;

import java.util.List;

/**
 * Result of one gateway request: onSuccess with what the gateway answered, or onFail from
 * BaseCallBack with the request's error code.
 */
public interface SearchLearnedKeyCallBack extends BaseCallBack {

    void onSuccess(List<Integer> keyIds);
}
