package com.brirolor.areasdk.sdk.callback;

import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.bean.Room;
import java.util.List;

/**
 * Result of one gateway request: onSuccess with what the gateway answered, or onFail from
 * BaseCallBack with the request's error code.
 */
public interface SearchDeviceAndRoomListCallBack extends BaseCallBack {

    void onSuccess(List<Device> devices, List<Room> rooms);
}
