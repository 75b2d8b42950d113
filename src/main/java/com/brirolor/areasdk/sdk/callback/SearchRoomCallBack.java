package com.brirolor.areasdk.sdk.callback;

import com.brirolor.areasdk.sdk.bean.Room;
import java.util.List;

/**
 * Result of one gateway request: onSuccess with what the gateway answered, or onFail from
 * BaseCallBack with the request's error code.
 */
public interface SearchRoomCallBack extends BaseCallBack {

    void onSuccess(List<Room> rooms);
}
