package com.brirolor.areasdk.sdk.callback;

import com.brirolor.areasdk.sdk.bean.TimedTask;
import java.util.List;

/**
 * Result of one gateway request: onSuccess with what the gateway answered, or onFail from
 * BaseCallBack with the request's error code.
 */
public interface SearchTimedTaskCallBack extends BaseCallBack {

    void onSuccess(List<TimedTask> timedTasks);
}
