/*
 * Retrieves the IDs of infrared codes the main device has learned. The request packet holds only
 * the machine number and password; a type-27 reply carries a count at offset 16 and that many ints
 * from offset 20, which handleResponse collects into learnedKeys before reporting code 0 for
 * onResponse to pass on.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.SearchLearnedKeyCallBack;
import com.brirolor.areasdk.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主设备底层模块：查询已经学习了的红外码编号请求
 */
public class SearchLearnedKeyRequest extends BaseRequest {

    private final String machineNumber;
    private final String password;
    private List<Integer> learnedKeys = new ArrayList<>();
    private SearchLearnedKeyCallBack learnedKeyCallBack;

    public SearchLearnedKeyRequest(AreaService areaService, String host, int port, String machineNumber, String password, long delayMillis, SearchLearnedKeyCallBack callBack) {
        super(areaService, host, port, delayMillis, callBack);
        this.machineNumber = machineNumber;
        this.password = password;

        this.learnedKeyCallBack = callBack;
    }

    private synchronized void handleResponse(byte[] data) {
        int learnedKeyCount = ByteUtils.readIntAt(data, 16);
        // -1 maps to -2, other negatives to -4; a count of 0 succeeds with an empty list.
        if (learnedKeyCount == -1) {
            fail(-2);
            return;
        } else if (learnedKeyCount < 0) {
            fail(-4);
            return;
        } else {
            // Each ID is 4 bytes, and a read is kept only if it ends inside data. With a count of
            // 3 the IDs come from 20, 24 and 28 and need 32 bytes; a shorter array yields fewer
            // IDs without an error.
            for (int idx = 0; idx < learnedKeyCount && 24 + 4 * idx <= data.length; idx++) {
                learnedKeys.add(ByteUtils.readIntAt(data, 20 + 4 * idx));
            }

            fail(0);
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.type) {
            case 27: {//查询已学习的红外码
                ReceivedData data = (ReceivedData) msg.getPayload();
                handleResponse(data.getData());
                break;
            }
        }
    }

    @Override
    public byte[] buildPacket() {
        return session.buildGetTimePacket(machineNumber, password);
    }

    @Override
    public void onResponse() {
        learnedKeyCallBack.onSuccess(learnedKeys);
    }
}
