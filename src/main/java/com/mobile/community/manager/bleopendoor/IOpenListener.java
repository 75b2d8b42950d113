/*
 * Callback for a door-open attempt: success reports which SDK handled it, and failure adds an
 * error code. The negative constants are codes produced here, such as the missing-field checks in
 * IntelligooBleSDKImpl. Failures may also carry codes that the SDK itself returns.
 */
package com.mobile.community.manager.bleopendoor;

/**
 * 开门状态回调, 当开门失败时，回调对应的onOpenFailed，返回错误状态码
 */
public interface IOpenListener {
    public static final int SUCCESS = 0;
    public static final int SN_NULL = -2;
    public static final int MAC_NULL = -3;
    public static final int KEY_NULL = -4;
    public static final int DEVICE_TYPE_NULL = -5;
    public static final int NO_SUPPLIER = -400;
    public static final int OPEN_EXCEPTION = -401;
    public static final int KEY_LENGTH_EXCEPTION = -402;

    public static final int AJB_OPEN_FAILD = -500;

    public static final int BLE_SERVICE_NOT_FOUND = 49;
    public static final int TIMEOUT = 48; //执行开门动作超时
    public static final int OPEN_FAILED = -104;
    public static final int BLE_RECEIVE_NULL = -103;
    public static final int BLE_BUSY = -107;

    public void onOpenSuccess(BleSDKType sdkType);

    public void onOpenFailed(BleSDKType sdkType, int errCode);

}
