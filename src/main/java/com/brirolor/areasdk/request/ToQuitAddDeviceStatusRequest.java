/*
 * Asks the server to leave the device-adding state and reports the outcome. It uses the same reply
 * type and state layout as ToAddDeviceStatusRequest but leaves the charset alone.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.ToQuitAddDeviceStatusCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 功能：退出添加状态
 */
public class ToQuitAddDeviceStatusRequest extends BaseRequest {
    private final String areaCode; //大厦编码
    private final String token; //认证码
    private ToQuitAddDeviceStatusCallBack callBack;


    public ToQuitAddDeviceStatusRequest(AreaService service, String host, int port, String areaCode, String token, long seconds, ToQuitAddDeviceStatusCallBack callBack) {
        super(service, host, port, seconds, callBack);
        this.areaCode = areaCode;
        this.token = token;
        this.callBack = callBack;
    }

    private synchronized void dealData(byte[] data) {
        // State 0 at offset 16 gives 0 and -1 gives -2; any other state returns without calling
        // fail.
        int state = ByteUtils.readIntAt(data, 16);
        switch (state) {
            case 0: // 操作成功
                fail(0);
                break;

            case -1:// 系统异常
                fail(-2);
                break;

        }

    }

    @Override
    public void onMessage(Message message) {
        if (message.type == 6) {
            dealData(((ReceivedData) message.getPayload()).getData());
        }
    }

    @Override
    public byte[] buildPacket() {
        // The second argument is 3 here and 0 in the enter request; the remaining arguments match.
        return session.buildScheduledPacket(token, 3, "", 0, areaCode, 0, 0, 0);
    }

    @Override
    public void onResponse() {
        callBack.onSuccess();
    }
}
