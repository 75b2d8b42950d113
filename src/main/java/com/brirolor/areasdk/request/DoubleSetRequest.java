/*
 * Links a main device to another device and reports how the gateway answered. canSend checks both
 * ids, buildPacket encodes the account, key and the two ids in main-then-from order, and onMessage
 * passes type 44 replies to handleResult. handleResult turns the reply's state into a result code,
 * and success reaches the caller through onResponse.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.sdk.callback.DoubleSetCallBack;

/**
 * 主设备与从设备的双重设置
 */

public class DoubleSetRequest extends BaseRequest implements EventListener {
    private final int fromDeviceId;
    private final int mainDeviceId;
    private DoubleSetCallBack callback;
    private final String key;
    private final String account;

    public DoubleSetRequest(AreaService service, String host, int port, String account, String key, int mainDeviceId, int fromDeviceId, long timeoutMillis, DoubleSetCallBack listener) {
        super(service, host, port, timeoutMillis, listener);
        this.account = account;
        this.key = key;
        this.mainDeviceId = mainDeviceId;
        this.fromDeviceId = fromDeviceId;
        this.callback = listener;
    }

    /**
     * The state is an int at byte 16: -1 maps to -2, 0 stays 0, 2 maps to -13, 3 maps to -14, and
     * any other value maps to -4.
     */
    private synchronized void handleResult(byte[] data) {
        int state = ByteUtils.readIntAt(data, 16);
        switch (state) {
            case -1:
                fail(-2);
                break;
            case 0:
                fail(0);
                break;
            case 2:
                fail(-13);
                break;
            case 3:
                fail(-14);
                break;
            default:
                fail(-4);
                break;
        }

    }

    @Override
    public void onMessage(Message message) {
        int type = message.type;
        if (type == 44) {
            byte[] data = ((ReceivedData) message.getPayload()).getData();
            handleResult(data);
        }
    }

    @Override
    protected boolean canSend() {
        if (callback != null) {
            if (mainDeviceId <= 0) {
                callback.onFail(-3, "mainDeviceID cannot <= 0 ");
                return false;
            }
            if (fromDeviceId < 0) {
                callback.onFail(-3, "fromDeviceID cannot < 0 ");
                return false;
            }
        }
        return true;
    }


    @Override
    public byte[] buildPacket() {
        // The order of the two ids matters: the main device id goes first, then the other device
        // id.
        return session.buildUpdatePacket(account, key, mainDeviceId, fromDeviceId);
    }

    @Override
    public void onResponse() {
        callback.onSuccess();
    }
}
