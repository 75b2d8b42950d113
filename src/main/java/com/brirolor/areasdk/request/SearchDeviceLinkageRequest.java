/*
 * Fetches the list of device linkages and passes it to the callback. buildPacket asks for the
 * status listing, and onMessage routes type 22 replies to dealData. dealData turns fixed-size
 * records into DeviceLinkage objects in deviceLinkages before ending with code 0, and onResponse
 * hands that list over.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.DeviceLinkage;
import com.brirolor.areasdk.sdk.callback.SearchDeviceLinkageCallBack;
import com.brirolor.areasdk.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：查询设备联动列表
 */


public class SearchDeviceLinkageRequest extends BaseRequest{
    private final String areaCode; //大厦编码
    private final String token; //认证码
    private SearchDeviceLinkageCallBack callBack;
    /**
     * dealData fills this list and onSuccess receives it; records from any further accepted reply
     * are appended to the same list.
     */
    private List<DeviceLinkage> deviceLinkages = new ArrayList<>();

    public SearchDeviceLinkageRequest(AreaService service, String host, int port, String areaCode, String token,long seconds,SearchDeviceLinkageCallBack callBack){
        super(service, host, port, seconds,callBack);
        this.areaCode = areaCode;
        this.token = token;
        this.callBack = callBack;


    }

    /**
     * 处理数据，并且封装成DeviceLinkage
     *
     * @param data
     */

    private synchronized void dealData(byte[] data) {
        // The int at offset 16 is both an error flag and the record count. -1 gives -2, and a
        // negative count or one larger than fits in the reply gives -4. Records are 16 bytes from
        // offset 20, so a 68-byte reply holds at most (68 - 20) / 16 = 3.
        int count = ByteUtils.readIntAt(data, 16);
        switch (count) {
            case -1: // 系统异常
                fail(-2);
                return;
        }
        if (count < 0 || count > (data.length - 20) / 16) {
            fail(-4);
            return;
        }


        // Record i starts at 20 + 16 * i and holds linkage ID, device ID, status and scene ID as
        // 4-byte ints; record 1 spans offsets 36 to 51. A count of 0 skips the loop and ends with
        // an empty list.
        for (int i = 0; i < count; i++) {
            DeviceLinkage deviceLinkage = new DeviceLinkage();
            int start = 16 * i;

            int linkageID = ByteUtils.readIntAt(data, 20 + start); //联动ID
            int devID = ByteUtils.readIntAt(data, 24 + start); //设备ID
            int devStatus = ByteUtils.readIntAt(data, 28 + start); //设备状态
            int sceneID = ByteUtils.readIntAt(data, 32 + start); //场景ID

            deviceLinkage.setLinkageID(linkageID);
            deviceLinkage.setDevID(devID);
            deviceLinkage.setDevStatus(devStatus);
            deviceLinkage.setSceneID(sceneID);

            deviceLinkages.add(deviceLinkage);
        }

        fail(0);


    }

    @Override
    public void onMessage(Message message) {
        if (message.type == 22){
            dealData(((ReceivedData)message.getPayload()).getData());

        }

    }

    @Override
    public byte[] buildPacket() {
        return session.buildGetStatusPacket(token, areaCode);
    }

    @Override
    public void onResponse() {
        callBack.onSuccess(deviceLinkages);

    }
}
