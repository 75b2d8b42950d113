/*
 * Sends a request that sets four alarm-linkage switches on one door device and maps the reply to a
 * result code. canSend checks the device ID, and buildPacket passes the four booleans in the order
 * given. onMessage routes type 43 replies to dealData.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.DoorLockAlarmLinkageCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 功能：设置告警联动
 */
public class DoorLockAlarmLinkageRequest extends TextRequest {
    private final String token;//认证码
    private final String areaCode;//大厦编码
    private final int devID; //门禁设备ID
    /**
     * The four flags reach buildSetAlarmPacket in the order flag1 to flag4; no check is made on
     * them.
     */
    private final boolean flag1;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private DoorLockAlarmLinkageCallBack callBack;

    public DoorLockAlarmLinkageRequest(AreaService service, String host, int port, String token, String areaCode, int devID, boolean flag1, boolean flag2, boolean flag3, boolean flag4,long seconds, DoorLockAlarmLinkageCallBack callBack){
        super(service, host, port, seconds, callBack);
        this.areaCode = areaCode;
        this.token = token;
        this.devID = devID;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.callBack = callBack;

    }

    /**
     * A reply for another device, judged by the ID at offset 20, is ignored without a call to
     * fail. The state at 24 maps -1 to -2, 0 to 0 and everything else to -4, so state 1 gives -4
     * here although AddDoorLockKeyRequest maps it to -15.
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
        if (message.type == 43){
            dealData(((ReceivedData)message.getPayload()).getData());
        }

    }

    /**
     * devID is checked only when a callback exists; a value of 0 or less reports -3 and stops the
     * send. Otherwise the base check decides.
     */
    @Override
    protected boolean canSend() {
        if (callBack != null){
            if (devID <= 0){
                callBack.onFail(-3,"devID cannot <= 0");
                return false;

            }
        }

        return super.canSend();

    }

    @Override
    public byte[] buildPacket() {
        return session.buildSetAlarmPacket(token,areaCode,devID,flag1,flag2,flag3,flag4,0);
    }

    @Override
    public void onResponse() {
        callBack.onSuccess();


    }
}
