/*
 * Sends a request that removes one device linkage by its ID and maps the server's reply to a
 * result code. canSend checks the ID. buildPacket sends operation 2 with that ID and zeros for
 * device, status and scene. onMessage routes type 23 replies to dealData.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.DeleteDeviceLinkageCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 功能：删除设备联动
 */
public class DeleteDeviceLinkageRequest extends BaseRequest implements EventListener{

    private final String areaCode;
    private final String token;
    private final int  deviceLinkageId;
    private DeleteDeviceLinkageCallBack deleteLinkageCallBack;


    public DeleteDeviceLinkageRequest(AreaService service, String host, int port, String areaCode, String token,  int deviceLinkageId,long seconds,DeleteDeviceLinkageCallBack callBack){
        super(service, host, port, seconds,callBack);
        this.areaCode = areaCode;
        this.token = token;
        this.deviceLinkageId = deviceLinkageId;
        this.deleteLinkageCallBack = callBack;


    }

    /**
     * The state at offset 16 is read at the same place as in the add and edit requests, but here 4
     * maps to 0 and -1 to -2. Every other value, including 0, is logged and maps to -4.
     */
    private synchronized void dealData(byte[] data) {
        int state = ByteUtils.readIntAt(data, 16);
        switch (state) {
            case 4:// 操作成功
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
        if (message.type == 23){
            dealData(((ReceivedData)message.getPayload()).getData());
        }
    }

    /**
     * With a null callback the ID check is skipped; otherwise an ID of 0 or less reports -3 and
     * blocks the send. The method returns true instead of the base result.
     */
    @Override
    protected boolean canSend() {
        //如果回调不为空
        if(deleteLinkageCallBack != null){
            if (deviceLinkageId <= 0){
                deleteLinkageCallBack.onFail(-3, "deviceLinkageID  cannot <= 0");
                return false;
            }
        }
        return true;
    }

    @Override
    public byte[] buildPacket() {
        // Only the operation 2 and the linkage ID carry data; the device, status and scene slots
        // are zero.
        return session.buildSetSettingsPacket(token, areaCode,2, deviceLinkageId, 0, 0, 0);
    }

    @Override
    public void onResponse() {
        deleteLinkageCallBack.onSuccess();
    }


}
