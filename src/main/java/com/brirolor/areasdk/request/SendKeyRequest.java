/*
 * Makes the main device emit an already learned infrared code identified by keyId. canSend rejects
 * a non-positive keyId when a callback is set, buildPacket sends mode 0 with that ID and zeros
 * elsewhere, and the status int at offset 16 of the type-28 reply becomes the result code before
 * onResponse reports success.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.SendKeyCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 主设备底层模块：发射已学习好的红外请求
 */
public class SendKeyRequest extends BaseRequest implements EventListener {

    private final String machineNumber;
    private final String password;
    private final int keyId;
    private SendKeyCallBack sendKeyCallBack;

    public SendKeyRequest(AreaService areaService, String host, int port, String machineNumber, String password, int keyId, long delayMillis, SendKeyCallBack callBack) {
        super(areaService, host, port, delayMillis, callBack);

        this.machineNumber = machineNumber;
        this.password = password;
        this.keyId = keyId;

        this.sendKeyCallBack = callBack;
    }

    private synchronized void handleResponse(byte[] data) {
        // 0 means sent (code 0), -1 maps to -2, and every other value is logged and maps to -4.
        // Type 28 is shared with the learn and edit-key requests, which send different modes and
        // accept different success states.
        int state = ByteUtils.readIntAt(data, 16);
        switch (state) {
            case -1: {//状态出错
                fail(-2);
                break;
            }
            case 0: {//发送成功
                fail(0);
                break;
            }
            default: {
                Log.e(tag, "dealData: state = " + state);
                fail(-4);
                break;
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.type) {
            case 28: {//发射指定红外
                ReceivedData data = (ReceivedData) msg.getPayload();
                handleResponse(data.getData());
                break;
            }
        }
    }

    @Override
    protected boolean canSend() {
        if (sendKeyCallBack != null) {
            if (keyId <= 0) {
                sendKeyCallBack.onFail(-3, "keyID cannot <= 0");
                return false;
            }
        }

        return true;
    }

    @Override
    public byte[] buildPacket() {
        // Mode 0 with an empty name and zero type, X, Y and remote ID; only keyId varies between
        // calls.
        return session.buildSetSceneDataPacket(machineNumber, password, 0, keyId, "", 0, 0, 0, 0);
    }

    @Override
    public void onResponse() {
        sendKeyCallBack.onSuccess();
    }
}
