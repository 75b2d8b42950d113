/*
 * Renames the main device: the new name is checked against a 32-byte limit, sent in a packet with
 * the machine number and password, and the status int at offset 16 of the type-31 reply becomes
 * the result code. Success is then reported through the callback with no value.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.EditMachineNameCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 主设备底层模块：修改主设备名称请求
 */
public class EditMachineNameRequest extends TextRequest implements EventListener {

    private final String machineNumber;
    private final String password;
    private final String newName;
    private EditMachineNameCallBack editNameCallBack;

    public EditMachineNameRequest(AreaService areaService, String host, int port, String machineNumber, String password, String newName, long delayMillis, EditMachineNameCallBack callBack) {
        super(areaService, host, port, delayMillis, callBack);

        this.machineNumber = machineNumber;
        this.password = password;
        this.newName = newName;

        this.editNameCallBack = callBack;
        // Sets the base class's maxLength to 32, so canSend's failure message reads "<= 32", the
        // same limit getMaxLength returns.
        this.maxLength = 32;
    }

    private synchronized void handleResponse(byte[] data) {
        // 0 maps to code 0, -1 to -2; any other state is logged and maps to -4.
        int state = ByteUtils.readIntAt(data, 16);
        switch (state) {
            case -1: {//状态出错
                fail(-2);
                break;
            }
            case 0: {//修改成功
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
            case 31: {//修改主设备名称
                ReceivedData data = (ReceivedData) msg.getPayload();
                handleResponse(data.getData());
                break;
            }
        }
    }

    @Override
    protected boolean canSend() {
        // Without a callback the name is not validated; a name that fails validate stops the
        // request with code -16.
        if (editNameCallBack != null) {
            boolean isValid = validate(machineNumber, newName);
            if (!isValid) {
                editNameCallBack.onFail(-16, "name's bytes length must > 0 and <= " + maxLength);
                return false;
            }
        }

        return true;
    }

    @Override
    protected byte[] buildPacket() {
        return session.buildEditMachineNamePacket(machineNumber, password, newName);
    }

    @Override
    protected int getMaxLength() {
        return 32;
    }

    @Override
    public void onResponse() {
        editNameCallBack.onSuccess();
    }
}
