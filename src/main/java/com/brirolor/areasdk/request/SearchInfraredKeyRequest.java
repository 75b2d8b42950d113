/*
 * Fetches the keys of one remote, which the device may spread over several packets. Each type-26
 * reply carries a total packet count and a 1-based index as little-endian shorts at offsets 16 and
 * 18 and a key count at offset 20. handleResponse tracks received indexes in receivedFlags,
 * appends decoded keys to keys, and ends with code 0 once every index is in; onResponse then hands
 * the list to the callback.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.InfraredKey;
import com.brirolor.areasdk.sdk.callback.SearchInfraredKeyCallBack;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.CharsetUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查询红外按键请求
 * 主设备底层模块：查询指定遥控的按键信息的请求
 */
public class SearchInfraredKeyRequest extends BaseRequest {

    private final String machineNumber;
    private final String password;
    private final int remoteId;
    /**
     * Never cleared, so the callback receives every key gathered across all accepted packets of
     * this request.
     */
    private List<InfraredKey> keys = new ArrayList<>();
    private SearchInfraredKeyCallBack searchKeyCallBack;
    /**
     * Null until the first packet that passes the index check; then one flag per expected packet.
     */
    private boolean[] receivedFlags;

    public SearchInfraredKeyRequest(AreaService areaService, String ip, int port, String machineNumber, String password, int remoteId, long delayMillis, SearchInfraredKeyCallBack callBack) {
        super(areaService, ip, port, delayMillis, callBack);

        this.machineNumber = machineNumber;
        this.password = password;
        this.remoteId = remoteId;

        this.searchKeyCallBack = callBack;
    }

    private synchronized void handleResponse(byte[] data) {
        int keyCnt = ByteUtils.readIntAt(data, 20);
        // -1 is the device's error state (code -2) and other negatives give -4. A count of 0 still
        // marks its packet as received.
        if (keyCnt == -1) {
            fail(-2);
            return;
        } else if (keyCnt < 0) {
            fail(-4);
            return;
        }

        //(InfraredKey(转换而来)=40字节)
        //总信息数目：用于判断所有数据包是否都已经接收完毕
        int attrCount = ByteUtils.toShortLE(data[16], data[17]);
        //当前包序号
        int attrIndex = ByteUtils.toShortLE(data[18], data[19]);

        // Drops packets whose index is outside 1..count, e.g. count 3 with index 0 or 4, without
        // recording any result.
        if (attrCount < attrIndex || attrIndex < 1) {
            return;
        }

        // The flag array is sized from the first accepted packet's count. A later packet with a
        // higher index than that size, or a page already received, is dropped.
        if (receivedFlags == null) {
            receivedFlags = new boolean[attrCount];
        }
        if (attrIndex > receivedFlags.length || receivedFlags[attrIndex - 1]) {
            return;
        }
        receivedFlags[attrIndex - 1] = true;

        // Each key is a 40-byte record from offset 24: ID at +0, 16-byte name at +4, type at +20,
        // remote ID at +32. The bound stops before a record whose remote ID would run past the
        // array; for idx 1 the fields sit at 64, 68, 84 and 96, so data needs at least 100 bytes.
        for (int idx = 0; idx < keyCnt && 60 + 40 * idx <= data.length; idx++) {
            InfraredKey key = new InfraredKey();
            key.setKeyID(ByteUtils.readIntAt(data, 24 + 40 * idx));

            try {
                // If the charset is unsupported, the key is still added with its name unset.
                key.setKeyName(new String(data, 28 + 40 * idx, 16, CharsetUtils.charsetFor(machineNumber)).trim());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            key.setKeyType(ByteUtils.readIntAt(data, 44 + 40 * idx));
            key.setRemoteID(ByteUtils.readIntAt(data, 56 + 40 * idx));

            keys.add(key);
        }

        Log.d(tag, "dealData: " + keys);
        Log.d(tag, "dealData: " + Arrays.toString(receivedFlags));

        // The request ends with code 0 once every packet has been received, in whatever order.
        // Keys from every accepted packet accumulate in arrival order.
        boolean isComplete = true;
        for (boolean receivedFlag : receivedFlags) {
            if (!receivedFlag) {
                isComplete = false;
                break;
            }
        }

        if (isComplete) {
            fail(0);
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.type) {
            case 26: {//查询指定遥控的按键信息
                ReceivedData data = (ReceivedData) msg.getPayload();
                handleResponse(data.getData());
                break;
            }
        }
    }

    @Override
    protected boolean canSend() {
        if (searchKeyCallBack != null) {
            if (remoteId <= 0) {
                searchKeyCallBack.onFail(-3, "REMOTE_ID cannot <= 0");
                return false;
            }
        }

        // After the remote ID test this request defers to the base class's own check, where the
        // other requests here return true.
        return super.canSend();
    }

    @Override
    public byte[] buildPacket() {
        return session.buildGetLearnedKeysPacket(machineNumber, password, remoteId, 0);
    }

    @Override
    public void onResponse() {
        searchKeyCallBack.onSuccess(keys);
    }
}
