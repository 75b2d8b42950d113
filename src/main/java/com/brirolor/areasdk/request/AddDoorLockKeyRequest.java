/*
 * Sends a request that adds a temporary door-access password to one door device and maps the
 * server's reply to a result code. canSend checks the device ID and each password field, and
 * buildPacket encodes them. onMessage passes type 40 replies to dealData, which ignores replies
 * for other devices and hands a code to fail based on the state word.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.DoorLockPassword;
import com.brirolor.areasdk.sdk.callback.AddDoorLockKeyCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 功能：添加门禁密码
 */


public class AddDoorLockKeyRequest extends TextRequest {
    private final String token;//认证码
    private final String areaCode;//大厦编码
    private final int devID; //门禁设备ID
    private final DoorLockPassword password; //门禁密码
    private AddDoorLockKeyCallBack callBack;

    public AddDoorLockKeyRequest(AreaService service, String host, int port, String token, String areaCode, int devID, DoorLockPassword password,long seconds, AddDoorLockKeyCallBack callBack){
        super(service, host, port,seconds, callBack);
        this.areaCode = areaCode;
        this.token = token;
        this.devID = devID;
        this.password = password;
        this.callBack = callBack;

    }

    /**
     * A reply whose device ID at offset 20 differs from devID is dropped without calling fail, so
     * a reply for another door leaves this request untouched. The state at offset 24 maps -1 to
     * -2, 0 to 0, 1 to -15 and anything else to -4.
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
            case 1:
                fail(-15);
                break;
            default:
                fail(-4);
                break;
        }
    }
    @Override
    public void onMessage(Message message) {
        if (message.type == 40){
            dealData(((ReceivedData)message.getPayload()).getData());
        }

    }


    /**
     * All checks run only with a non-null callback, and each failure reports -3 and stops the
     * send. pswHour is a float in (0, 4], so 0.5 passes and 4.5 fails; pswNum must be 1 to 9. The
     * password and pswData go through validate with limits 6 and 16, while the message quotes
     * maxLength from the base class. The password object is dereferenced here, so it must be
     * non-null whenever a callback is set.
     */
    @Override
    protected boolean canSend() {
        if (callBack != null){
            String msg = null;
            if (devID <= 0){
                msg = "devID cannot <= 0";
                callBack.onFail(-3, msg);
                return false;
            }
            if (!validate(token, password.getPsw(), 6)) {
                callBack.onFail(-3, "password's bytes length must > 0 and <= " + maxLength);
                return false;
            }
            float pswHour = password.getPswHour();
            if (pswHour <= 0 || pswHour > 4) {
                callBack.onFail(-3, "pswHour  must > 0 and <= 4 ");
                return false;
            }
            int pswNum = password.getPswNum();
            if (pswNum <= 0 || pswNum > 9) {
                callBack.onFail(-3, "pswNum must > 0 and < 10");
                return false;
            }
            if (!validate(token, password.getPswData(), 16)){
                callBack.onFail(-3, "pswData's bytes length must > 0 and <= " + maxLength);
                return false;
            }


        }

        return super.canSend();

    }

    @Override
    public byte[] buildPacket() {

        // Hour and count are sent as text from String.valueOf, so a float hour of 2 goes out as
        // "2.0" and a count of 3 as "3".
        return session.buildAddTempPasswordPacket(token,areaCode,devID,password.getPsw(),
                String.valueOf(password.getPswHour()),
                String.valueOf(password.getPswNum()), password.getPswData(), 0);

    }

    @Override
    public void onResponse() {
        callBack.onSuccess();

    }
}
