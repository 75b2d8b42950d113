/*
 * Sends a request that sets the label of one key on a door device and maps the reply to a result
 * code. canSend checks both IDs and the label, and buildPacket encodes them. onMessage routes type
 * 38 replies to dealData, which filters by device ID before reading the state.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.EditDoorLockKeyCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 功能：编辑门禁密码
 */


public class EditDoorLockKeyRequest extends TextRequest {
    private final String token;//认证码
    private final String areaCode;//大厦编码
    private final int devID; //门禁ID
    private final int keyID; //门禁密码ID
    private final String keyLabel; //门禁密码标签
    private EditDoorLockKeyCallBack callBack;

    public EditDoorLockKeyRequest(AreaService service, String host, int port, String token, String areaCode, int devID, int keyID, String keyLabel,long seconds,EditDoorLockKeyCallBack callBack){
        super(service, host, port,seconds, callBack);
        this.areaCode = areaCode;
        this.token = token;
        this.devID = devID;
        this.keyID = keyID;
        this.keyLabel = keyLabel;
        this.callBack = callBack;


    }

    /**
     * 处理返回数据
     * @param data
     */
    private synchronized void dealData(byte[] data) {
        // A reply whose ID at offset 20 is not devID is dropped with no result. The state at 24
        // maps -1 to -2, 0 to 0 and anything else to -4.
        if (ByteUtils.readIntAt(data, 20) != devID){
            return;
        }
        //返回数据格式: <DevID 4Bytes> <state 4Bytes>

        //设备ID4个字节
        int state = ByteUtils.readIntAt(data, 24);
        switch (state){
            case -1: //设备异常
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
        if (message.type == 38){
            dealData(((ReceivedData)message.getPayload()).getData());
        }

    }

    /**
     * The checks run only with a non-null callback. devID and keyID must be above 0 and fail with
     * -3, while a label rejected by validate fails with -16, its message quoting maxLength from
     * the base class. Once all pass, the base check decides.
     */
    @Override
    protected boolean canSend() {
        if (callBack != null){
            if (devID <= 0){
                callBack.onFail(-3, "devID cannot <= 0");
                return false;
            }
            if (keyID <= 0){
                callBack.onFail(-3, "keyID cannot <= 0");
                return false;
            }
            if (!validate(token, keyLabel)){
                callBack.onFail(-16, "keyLabel's bytes length must > 0 and <= " + maxLength);
                return false;
            }

        }
        return super.canSend();
    }


    @Override
    public byte[] buildPacket() {
        // The last argument is 0, as in the other door-lock builders in this package.
        return session.buildEditKeyLabelPacket(token, areaCode, devID, keyID, keyLabel, 0);
    }

    @Override
    public void onResponse() {
        callBack.onSuccess();
    }
}
