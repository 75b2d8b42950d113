/*
 * Fetches the device list, which the server may split over several numbered pages, and returns it
 * as one list. onMessage routes type 2 replies to dealData, which reads the page header, parses
 * 32-byte device records and stores them per page through putResult. Once allPartsReceived reports
 * every page in, collectResults fills the devices field and fail(0) ends the request. onResponse
 * then hands devices to the callback.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.ListRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.callback.SearchDeviceListCallBack;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.CharsetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：查询列表
 */

public class SearchDeviceListRequest extends ListRequest<Device> {

    private final String areaCode; //大厦编码
    private final String token; //认证码
    private SearchDeviceListCallBack callBack;
    /**
     * This field stays null until every page has arrived; the local list in dealData holds only
     * one page.
     */
    private List<Device> devices;

    public SearchDeviceListRequest(AreaService service, String host, int port,String areaCode, String token,long seconds, SearchDeviceListCallBack callBack) {
        super(service, host, port,seconds, callBack);
        this.areaCode = areaCode;
        this.token = token;
        this.callBack = callBack;

    }

    /**
     * 和服务器通信接收到的数据
     *
     * @param payLoadBytes
     */
    private synchronized void dealData(byte[] payLoadBytes) {
        // The short at 20-21 is the page total and the one at 22-23 the page number. A page
        // outside 1 to the total is ignored, so page 3 of 2, or page 0, leaves the request
        // untouched.
        short groupId = ByteUtils.toShortLE(payLoadBytes[20], payLoadBytes[21]);

        //获取页码
        short currentPage = ByteUtils.toShortLE(payLoadBytes[22], payLoadBytes[23]);

        if (groupId < currentPage || currentPage < 1) {
            return;
        }

        //获取设备数量
        int count = ByteUtils.readIntAt(payLoadBytes, 24);
        // A negative count fails with -4, but a count above what the bytes hold is clamped rather
        // than failed. A 92-byte reply fits (92 - 28) / 32 = 2 records, so a count of 5 becomes 2.
        if (count < 0) {
            fail(-4);
            return;
        }
        int available = (payLoadBytes.length - 28) / 32;
        if (count > available) {
            count = Math.max(available, 0);
        }

        //汇报当前进度
        setPartCount(groupId);

        //解析设备列表
        List<Device> devices = new ArrayList<>();
        // Record i starts at 28 + 32 * i. It holds ID, unit code and type as ints, then a 16-byte
        // name decoded with the charset for areaCode and trimmed, then room ID and status as
        // little-endian shorts at +28 and +30.
        for (int i = 0; i < count; i++) {

            int start = 32 * i; //设备长度是32个字节

            // A record that throws is printed and dropped, and later records are still parsed.
            try {
                int devId = ByteUtils.readIntAt(payLoadBytes, 28 + start); //设备ID
                int unitCode = ByteUtils.readIntAt(payLoadBytes, 32 + start); //机器编号
                int devType = ByteUtils.readIntAt(payLoadBytes, 36 + start); //设备类型

                Device device = new Device();
                device.setDevID(devId);
                device.setUnitCode(unitCode);
                device.setDevType(devType);
                device.setName(new String(payLoadBytes, 40 + start, 16, CharsetUtils.charsetFor(areaCode)).trim());
                device.setRoomID(ByteUtils.toShortLE(payLoadBytes[56 + start], payLoadBytes[57 + start]));
                device.setStatus(ByteUtils.toShortLE(payLoadBytes[58 + start], payLoadBytes[59 + start]));

                devices.add(device);

            } catch (Exception e) {
                e.printStackTrace();

            }

        }

        // Pages are stored by number. Only when allPartsReceived() is true are they collected into the field
        // that onResponse reads, and the request ends with 0.
        putResult(currentPage, devices);

        if (allPartsReceived()) {
            this.devices = collectResults();
            fail(0);

        }

    }


    @Override
    public byte[] buildPacket() {
        return session.buildDeviceRequestPacket(token, 0, areaCode );
    }

    @Override
    public void onResponse() {
        callBack.onSuccess(devices);
    }

    @Override
    public void onMessage(Message message) {
        if (message.type == 2){
            dealData(((ReceivedData)message.getPayload()).getData());
        }

    }

}
