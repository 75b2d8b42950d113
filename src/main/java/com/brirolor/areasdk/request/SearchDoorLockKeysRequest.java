/*
 * Fetches the keys stored on one door device, which the server may send over several numbered
 * pages, and passes them to the callback. canSend checks the device ID, and buildPacket asks for
 * that device's keys. onMessage routes type 37 replies to dealData, which filters by device ID and
 * tracks which pages arrived in pageReceived. It appends parsed keys to keys and ends with fail(0)
 * once every page is in.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.DoorLockKey;
import com.brirolor.areasdk.sdk.callback.SearchDoorLockKeysCallBack;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.CharsetUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：门禁密码列表
 */


public class SearchDoorLockKeysRequest extends BaseRequest {

    private final String token;//认证码
    private final String areaCode; //大厦编码
    private SearchDoorLockKeysCallBack callBack;
    /**
     * Keys from every accepted page are appended here. A repeated page is skipped.
     */
    private List<DoorLockKey> keys = new ArrayList<>();
    /**
     * The array is sized from the page total of the first accepted page and never resized; index p
     * - 1 becomes true once page p has been parsed.
     */
    private boolean[] pageReceived;
    private final int devID;//门禁设备ID

    public SearchDoorLockKeysRequest(AreaService service, String host, int port, String areaCode, String token,int devID,long seconds,SearchDoorLockKeysCallBack callBack){
        super(service, host, port, seconds,callBack);
        this.token = token;
        this.areaCode = areaCode;
        this.devID = devID;
        this.callBack = callBack;

    }


    /**
     * 和服务器通信接收到的数据
     *
     * @param data
     */
    private synchronized void dealData(byte[] data) {
        //读取偏移12处的值，结果不使用
        ByteUtils.readIntAt(data, 12);

        //解析获取关联设备ID(4个字节)
        int relatedDevID = ByteUtils.readIntAt(data, 20);// 门禁设备ID

        //判断请求的门禁ID是否等于服务器回传的门禁ID
        if (relatedDevID != devID){
            return;
        }

        //获取页码
        short currentPage = ByteUtils.toShortLE(data[26], data[27]);

        //获取群组ID
        short groupId = ByteUtils.toShortLE(data[24], data[25]);

        // Here the page total sits at 24-25 and the page number at 26-27, the reverse of the
        // device-list reply. A page outside 1 to the total is ignored, as is one beyond the array
        // sized by the first page: if page 1 of 2 came first, a later page 3 of 4 is dropped.
        if (groupId < currentPage || currentPage < 1) {
            return;
        }
        if (pageReceived == null) {
            pageReceived = new boolean[groupId];
        }
        // A page already marked received returns before parsing, so a duplicate adds no keys.
        if (currentPage > pageReceived.length || pageReceived[currentPage - 1]) {
            return;
        }

        //获取密码记录数量
        int count = ByteUtils.readIntAt(data, 28);

        // Count -1 gives -2. A negative count, or one larger than fits in 24-byte records from
        // offset 32, gives -4; an 80-byte reply holds at most (80 - 32) / 24 = 2. On these paths
        // the page stays unmarked.
        switch (count) {
            case -1: // 系统异常
                fail(-2);
                return;
        }

        if (count < 0 || count > (data.length - 32) / 24) {
            fail(-4);
            return;
        }


        // Key i starts at 32 + 24 * i with key ID and type as ints and a 16-byte label. If the
        // charset is unsupported, the label stays unset but the key is still added.
        for (int i = 0; i < count; i++) {
            DoorLockKey key = new DoorLockKey();
            key.setDevID(relatedDevID); //设备ID


            int start = 24 * i;
            int keyID = ByteUtils.readIntAt(data, 32 + start); //密码ID
            int keyType = ByteUtils.readIntAt(data, 36 + start); //密码类型

            try {
                String keylabel = new String(data, 40 + start, 16, CharsetUtils.charsetFor(areaCode)).trim();
                key.setKeyLable(keylabel);  //密码标签

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            key.setKeyID(keyID);
            key.setKeyType(keyType);

            keys.add(key);
        }

        // The request ends once every page from 1 to groupId has been received, in any order.
        pageReceived[currentPage - 1] = true;
        // A page is marked only after its records are appended. fail(0) is called by the reply
        // that completes the set, whichever page number it carries.
        for (boolean received : pageReceived) {
            if (!received) {
                return;
            }
        }
        fail(0);

    }


    @Override
    public void onMessage(Message message) {
        if (message.type == 37){
            dealData(((ReceivedData)message.getPayload()).getData());
        }
    }

    /**
     * With a callback, devID 0 or less reports -3 and stops the send; otherwise the base check
     * decides.
     */
    @Override
    protected boolean canSend() {
        if (callBack != null) {
            if (devID <= 0) {
                callBack.onFail(-3, "devID cannot <= 0");
                return false;
            }
        }
        return super.canSend();
    }




    @Override
    public byte[] buildPacket() {
        return session.buildGetDoorKeysPacket(areaCode, token, devID, 0, 0);
    }

    @Override
    public void onResponse() {
        callBack.onSuccess(keys);

    }
}
