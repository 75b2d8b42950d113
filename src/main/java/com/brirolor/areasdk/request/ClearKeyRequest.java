/*
 * Sends a request to clear a key on a device and turns the reply's state into a result code.
 * canSend checks the ids before any packet is built, and buildPacket encodes account, key, device
 * id and key id. onMessage sends type 29 replies to handleResult. onResponse reports success
 * through the callback the constructor also gave to the base class.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.sdk.callback.ClearKeyCallBack;

/**
 * 清除钥匙
 */

public class ClearKeyRequest extends BaseRequest implements EventListener{
    private final int keyId;
    private final int deviceId;
    private final String key;
    private final String account;
    private ClearKeyCallBack callback;
    public ClearKeyRequest(AreaService service , String host , int port, String account, String key, int deviceId, int keyId, long timeoutMillis, ClearKeyCallBack listener){
        super(service,host,port,timeoutMillis,listener);
        this.account = account;
        this.key = key;
        this.deviceId = deviceId;
        this.keyId = keyId;
        this.callback = listener;
    }

    /**
     * Reads the state as an int at byte 16 of the reply and maps it to the code passed to fail: 0
     * stays 0, -1 becomes -2, -2 becomes -10, and any other value is logged and becomes -4.
     */
    private synchronized void handleResult(byte[] data) {
        int state = ByteUtils.readIntAt(data, 16);
        switch (state) {
            case 0:
                fail(0);
                break;
            case -1:
                fail(-2);
                break;
            case -2:
                fail(-10);
                break;
            default:
                Log.e(tag, "dealData: state = " + state);
                fail(-4);
                break;
        }
    }

    @Override
    public void onMessage(Message message) {
        int type = message.type;
        if (type == 29) {
            byte[] data = ((ReceivedData)message.getPayload()).getData();
            handleResult(data);
        }
    }

    /**
     * The checks run only when a callback is set, because failures are reported through it, so
     * with a null callback any ids pass. Key id 0 needs a positive device id: key 0 with device 0
     * is refused, while key 5 with device 0 is allowed.
     */
    @Override
    protected boolean canSend() {
        if(callback != null){
            if(keyId == 0 && deviceId <= 0){
                callback.onFail(-3,"remoteID cannot <= 0");
                return false;
            }
            // A negative key id is refused whatever the device id is.
            if(keyId < 0){
                callback.onFail(-3,"keyID cannot < 0");
                return false;
            }
        }
        return true;
    }

    @Override
    public byte[] buildPacket() {
        return session.buildClearInfraredKeyPacket(account, key, deviceId, keyId);
    }

    @Override
    public void onResponse() {
        callback.onSuccess();
    }
}
