/*
 * Asks to delete one door lock password, chosen by device id and password id, and maps the reply
 * to a result code. canSend rejects ids below 1 before deferring to the base check, and
 * buildPacket encodes the ids with the account and password. onMessage only passes type 41 replies
 * on, and handleResponse reads their state only after the reply's device id matches this request.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.sdk.callback.DeleteDoorLockPasswordCallBack;

/**
 * 删除门锁密码
 */

public class DeleteDoorLockPasswordRequest extends TextRequest {
    private final int passwordId;
    private final int deviceId;
    private final String password;
    private final String account;
    private DeleteDoorLockPasswordCallBack callback;

    public DeleteDoorLockPasswordRequest(AreaService service, String host, int port, String account, String key, int deviceId, int passwordId, long timeoutMillis, DeleteDoorLockPasswordCallBack listener) {
        super(service, host, port, timeoutMillis, listener);
        this.password = key;
        this.account = account;
        this.deviceId = deviceId;
        this.passwordId = passwordId;
        this.callback = listener;
    }

    /**
     * A reply whose int at byte 20 differs from this request's device id is dropped without
     * calling fail, so the request keeps waiting for its own reply.
     */
    private synchronized void handleResponse(byte[] data) {
        int id = ByteUtils.readIntAt(data, 20);
        if (id != this.deviceId) {
            return;
        }
        // The state is read at byte 24: -1 maps to -2, 0 stays 0, and any other value maps to -4.
        int state = ByteUtils.readIntAt(data, 24);
        switch (state) {
            case -1:
                fail(-2);
                break;
            case 0:
                fail(0);
                break;
            default:
                fail(-4);
                break;
        }
    }

    @Override
    public void onMessage(Message message) {
        int type = message.type;
        if (type == 41) {
            byte[] data = ((ReceivedData) message.getPayload()).getData();
            handleResponse(data);
        }
    }

    @Override
    protected boolean canSend() {
        // These checks apply only when a callback exists to report them. Both ids must be at least
        // 1, and the device id is checked first, so a request with both ids at 0 reports only the
        // device error.
        if (callback != null) {
            if (deviceId <= 0) {
                callback.onFail(-3, "devID cannot <= 0");
                return false;
            }
            if (passwordId <= 0) {
                callback.onFail(-3, "pswID cannot <= 0");
                return false;
            }

        }
        return super.canSend();
    }

    @Override
    public byte[] buildPacket() {
        return session.buildCancelPasswordPacket(account, password, deviceId, passwordId, 0);
    }

    @Override
    public void onResponse() {
        callback.onSuccess();
    }
}
