/*
 * Sends a request that links a door device's open or closed state to a scene and maps the reply to
 * a result code. canSend checks both IDs, and buildPacket encodes the flag as 1 or 0. onMessage
 * routes type 42 replies to dealData, which uses the same device-ID filter and state mapping as
 * the alarm-linkage request.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.DoorLockOpenLinkageCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 功能：开门联动
 */
public class DoorLockOpenLinkageRequest extends TextRequest {
    private final String token;//认证码
    private final String areaCode;//大厦编码
    private final int devID; //门禁设备ID
    private final boolean open;// true发送1，false发送0
    private final int sceneID;//场景ID
    private DoorLockOpenLinkageCallBack callBack;

    public DoorLockOpenLinkageRequest(AreaService service, String host, int port, String token, String areaCode, int devID, boolean open, int sceneID,long seconds, DoorLockOpenLinkageCallBack callBack){
        super(service, host, port, seconds,callBack);
        this.areaCode = areaCode;
        this.token = token;
        this.devID = devID;
        this.open = open;
        this.sceneID = sceneID;
        this.callBack = callBack;

    }

    /**
     * Offset 20 holds the device ID and offset 24 the state. A different ID returns early with no
     * result; otherwise -1 gives -2, 0 gives 0 and anything else -4.
     */
    private synchronized void dealData(byte[] data){
        if  (ByteUtils.readIntAt(data, 20) != devID){
            return;
        }
        //返回数据格式是 ： <DevID 4Bytes><State 4Bytes>
        //指定的设备ID,门禁的ID
        int state = ByteUtils.readIntAt(data, 24);
        switch (state){
            case -1:  //系统异常
                fail(-2);
                break;
            case 0:  //操作成功
                fail(0);
                break;
            default:
                fail(-4);
                break;
        }
    }
    @Override
    public void onMessage(Message message) {
        if (message.type == 42){
            dealData(((ReceivedData)message.getPayload()).getData());
        }

    }

    /**
     * The device ID is checked before the scene ID, so devID 0 with sceneID 0 reports only the
     * device message. Each failure reports -3 and blocks the send, and a null callback skips both
     * checks.
     */
    @Override
    protected boolean canSend() {
        if (callBack != null){
            String msg = null;
            if (devID <= 0){
                msg = "devID cannot <= 0";
            }else if (sceneID <= 0){
                msg = "sceneID cannot <= 0";
            }
            if (msg != null) {
                callBack.onFail(-3, msg);
                return false;
            }

        }

        return super.canSend();

    }

    @Override
    public byte[] buildPacket() {
        // open true sends 1 and false sends 0; the last argument is 0.
        return session.buildSetScenePacket(token,areaCode, devID, open ? 1 : 0, sceneID,0);
    }

    @Override
    public void onResponse() {
        callBack.onSuccess();


    }
}
