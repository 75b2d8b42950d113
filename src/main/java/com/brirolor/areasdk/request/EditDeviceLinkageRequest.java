/*
 * Sends a request that changes an existing device linkage and maps the reply to a result code.
 * canSend checks the linkage and its IDs. buildPacket sends operation 1 with the linkage ID,
 * device, status and scene. onMessage routes type 23 replies to dealData.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.DeviceLinkage;
import com.brirolor.areasdk.sdk.callback.EditDeviceLinkageCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 功能：修改设备联动
 */


public class EditDeviceLinkageRequest extends TextRequest implements EventListener{

    private final String areaCode;
    private final String token;
    private final DeviceLinkage deviceLinkage;
    private EditDeviceLinkageCallBack callBack;

    public EditDeviceLinkageRequest(AreaService service, String host, int port, String token, String areaCode, DeviceLinkage deviceLinkage,long seconds,EditDeviceLinkageCallBack callBack){
        super(service, host, port,seconds, callBack);
        this.token = token;
        this.areaCode=areaCode;
        this.deviceLinkage = deviceLinkage;
        this.callBack = callBack;

    }

    /**
     * 处理数据
     * @param data
     */

    private synchronized void dealData(byte[] data){
        // State 2 at offset 16 maps to 0 and -1 to -2. Any other value is logged and maps to -4,
        // so a state of 0, the success value in the add request, yields -4 here.
        int state = ByteUtils.readIntAt(data, 16);
        switch (state){
            case 2: //修改成功
                fail(0);
                break;
            case -1:  //系统异常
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
        if (message.type == 23){
            dealData(((ReceivedData)message.getPayload()).getData());
        }

    }

    /**
     * The checks run in the order null, linkage ID, device ID, scene ID, and only the first
     * failure is reported with -3. With a null callback no check runs. The method returns true
     * without consulting the base class.
     */
    @Override
    protected boolean canSend() {
        //如果回调不为空
        if(callBack != null){
            String msg = null;
            if (deviceLinkage == null){
                msg = "deviceLinkage cannot be null";
            }else if (deviceLinkage.getLinkageID() <= 0){
                msg = "deviceLinkageID must > 0";
            }else if (deviceLinkage.getDevID() <= 0){
                msg = "deviceLinkage's devID must > 0";
            }else if (deviceLinkage.getSceneID() <= 0){
                msg = "deviceLinkage's sceneID must > 0";
            }if (msg != null){
                callBack.onFail(-3, msg );
                return false;
            }

        }
        return true;

    }

    @Override
    public byte[] buildPacket() {
        // The third argument is 1 here, and the fourth carries the linkage ID read from the bean.
        return session.buildSetSettingsPacket(areaCode, token, 1, deviceLinkage.getLinkageID(),
                deviceLinkage.getDevID(), deviceLinkage.getDevStatus(),
                deviceLinkage.getSceneID());

    }
    @Override
    public void onResponse() {
        callBack.onSuccess();

    }

}
