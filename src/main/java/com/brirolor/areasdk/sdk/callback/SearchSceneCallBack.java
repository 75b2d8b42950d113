package com.brirolor.areasdk.sdk.callback;

import com.brirolor.areasdk.sdk.bean.Scene;
import java.util.List;

/**
 * Result of one gateway request: onSuccess with what the gateway answered, or onFail from
 * BaseCallBack with the request's error code.
 */
public interface SearchSceneCallBack extends BaseCallBack {

    void onSuccess(List<Scene> scenes, int total);
}
