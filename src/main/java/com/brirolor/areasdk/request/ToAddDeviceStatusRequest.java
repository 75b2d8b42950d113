/*
 * Asks the server to enter the device-adding state and reports the outcome. buildPacket sends a
 * scheduled packet with 0 as its second argument, and onMessage routes type 6 replies to dealData.
 * On success, dealData stores the charset for areaCode globally before the request ends with 0.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.ToAddDeviceStatusCallBack;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.CharsetUtils;

/**
 * 功能：进入添加状态
 */
public class ToAddDeviceStatusRequest extends BaseRequest {
    private final String areaCode; //大厦编码
    private final String token; //认证码
    private ToAddDeviceStatusCallBack callBack;


    public ToAddDeviceStatusRequest(AreaService service, String host, int port, String areaCode, String token, long seconds, ToAddDeviceStatusCallBack callBack) {
        super(service, host, port, seconds, callBack);
        this.areaCode = areaCode;
        this.token = token;
        this.callBack = callBack;
    }

    private synchronized void dealData(byte[] data) {
        // State 0 at offset 16 sets the static CharsetUtils.charsetName, which every user of
        // CharsetUtils shares, and then gives 0. -1 gives -2, and any other state falls through
        // with no call to fail.
        int state = ByteUtils.readIntAt(data, 16);
        switch (state) {
            case 0: // 操作成功
                CharsetUtils.charsetName = CharsetUtils.charsetFor(areaCode);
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
        // Only token and areaCode carry data; the other slots are 0 or empty. The 0 in the second
        // slot is what differs from the quit request, which sends 3.
        return session.buildScheduledPacket(token, 0, "", 0, areaCode, 0, 0, 0);
    }

    @Override
    public void onResponse() {
        callBack.onSuccess();
    }
}
