/*
 * Edits one infrared key on the main device: it checks the key ID and name, sends the key's ID,
 * name, type, X/Y position and remote ID in a packet built with mode 5, and turns the type-28
 * reply into a result code. onMessage passes the reply bytes to handleResponse, which reads the
 * status int at offset 16, and onResponse reports success through the callback.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.InfraredKey;
import com.brirolor.areasdk.sdk.callback.EditKeyCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 主设备底层模块：修改红外按键请求
 */
public class EditInfraredKeyRequest extends TextRequest implements EventListener {

    private final String machineNumber;
    private final String password;
    private final InfraredKey infraredKey;
    private EditKeyCallBack editKeyCallBack;

    public EditInfraredKeyRequest(AreaService areaService, String host, int port, String machineNumber, String password, InfraredKey infraredKey, long delayMillis, EditKeyCallBack callBack) {
        super(areaService, host, port, delayMillis, callBack);
        this.machineNumber = machineNumber;
        this.password = password;
        this.infraredKey = infraredKey;

        this.editKeyCallBack = callBack;
    }

    private synchronized void handleResponse(byte[] data) {
        // Only state 5, the same value sent as the mode in buildPacket, counts as success (code
        // 0); -1 gives -2, and every other state is logged and gives -4.
        int state = ByteUtils.readIntAt(data, 16);
        switch (state) {
            case -1: {//状态出错
                fail(-2);
                break;
            }
            case 5: {//修改遥控按键成功
                fail(0);
                break;
            }
            default: {
                Log.e(tag, "dealData: state = " + state);
                fail(-4);
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.type) {
            case 28: {//修改红外按键信息
                ReceivedData data = (ReceivedData) msg.getPayload();
                handleResponse(data.getData());
                break;
            }
        }
    }

    @Override
    protected boolean canSend() {
        // Checks run only with a callback set. The key ID must be positive or the request stops
        // with -3; then validate, given the machine number and key name, must pass or it stops
        // with -16, quoting the maxLength held by the base class.
        if (editKeyCallBack != null) {
            if (infraredKey.getKeyID() <= 0) {
                editKeyCallBack.onFail(-3, "keyID cannot <= 0");
                return false;
            } else {
                boolean isValid = validate(machineNumber, infraredKey.getKeyName());
                if (!isValid) {
                    editKeyCallBack.onFail(-16, "keyName's bytes length must > 0 and <= " + maxLength);
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public byte[] buildPacket() {
        // Mode 5 selects this edit; LearnKeyRequest and SendKeyRequest call the same builder with
        // modes 2 and 0.
        return session.buildSetSceneDataPacket(machineNumber, password, 5, infraredKey.getKeyID(), infraredKey.getKeyName(), infraredKey.getKeyType(), infraredKey.getX(), infraredKey.getY(), infraredKey.getRemoteID());
    }

    @Override
    public void onResponse() {
        editKeyCallBack.onSuccess();
    }
}
