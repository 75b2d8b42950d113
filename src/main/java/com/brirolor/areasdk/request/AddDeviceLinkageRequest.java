/*
 * Sends a request that adds one device linkage, pairing a device ID and status with a scene ID,
 * and maps the server's reply to a result code. canSend checks the linkage before anything is
 * built. buildPacket then encodes it with 0 in both the operation and linkage-ID slots. onMessage
 * feeds type 23 replies to dealData, which reads a state word and passes a code to fail, while
 * onResponse calls onSuccess on the callback.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.DeviceLinkage;
import com.brirolor.areasdk.sdk.callback.AddDeviceLinkageCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 功能：添加设备联动
 */
public class AddDeviceLinkageRequest extends TextRequest implements EventListener {
    private final String token;
    private final String areaCode;
    private final DeviceLinkage deviceLinkage;
    private AddDeviceLinkageCallBack addLinkageCallBack;

    public AddDeviceLinkageRequest(AreaService service, String host, int port, String token, String areaCode, DeviceLinkage deviceLinkage,long seconds,AddDeviceLinkageCallBack callBack){
        super(service, host, port,seconds, callBack);
        this.token=token;
        this.areaCode=areaCode;
        this.deviceLinkage = deviceLinkage;
        this.addLinkageCallBack = callBack;
    }




    /**
     * The state is the 4-byte int at offset 16. The comments mark 0 as success and -1 as a system
     * error, which map to codes 0 and -2. State 5 maps to -5, and any other state is logged and
     * mapped to -4, so a reply with state 3 yields -4.
     */
    private synchronized void dealData(byte[] data) {
        int state = ByteUtils.readIntAt(data, 16);
        switch (state) {
            case 5:
                fail(-5);
                break;
            case 0:// 添加成功
                fail(0);
                break;
            case -1:// 系统异常
                fail(-2);
                break;
            default:
                Log.e(tag, "dealData: state = " + state);
                fail(-4);
                break;
        }

    }

    @Override
    public void onMessage(Message message) {
        // Only type 23 replies are decoded; DeleteDeviceLinkageRequest and
        // EditDeviceLinkageRequest listen on the same type.
        if (message.type == 23){
            dealData(((ReceivedData)message.getPayload()).getData());
        }
    }

    /**
     * The checks run only when a callback is present, so with a null callback every check is
     * skipped. The first failing check reports -3 with its message and blocks the send; for
     * example, devID 7 with sceneID 0 fails on the scene. This override returns true rather than
     * the base result.
     */
    @Override
    protected boolean canSend() {
        //如果回调不为空
        if (addLinkageCallBack != null) {
            String msg = null;
            if (deviceLinkage == null) {
                msg = "deviceLinkage cannot be null";
            } else if (deviceLinkage.getDevID() <= 0) {
                msg = "deviceLinkage's devID must > 0";
            } else if (deviceLinkage.getSceneID() <= 0) {
                msg = "deviceLinkage's sceneID must > 0";
            }
            if (msg != null) {
                addLinkageCallBack.onFail(-3, msg);
                return false;
            }
        }
        return true;
    }

    @Override
    public byte[] buildPacket() {
        // The third argument is 0 here, 1 in EditDeviceLinkageRequest and 2 in
        // DeleteDeviceLinkageRequest. The fourth carries the linkage ID in those requests and is 0
        // here.
        return session.buildSetSettingsPacket(areaCode, token, 0, 0,
                deviceLinkage.getDevID(), deviceLinkage.getDevStatus(),
                deviceLinkage.getSceneID());
    }

    @Override
    public void onResponse() {
        addLinkageCallBack.onSuccess();

    }


}
