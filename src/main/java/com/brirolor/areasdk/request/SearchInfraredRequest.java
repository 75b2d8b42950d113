/*
 * Lists the infrared remotes known to the main device from a single reply. The request packet
 * carries the password, machine number and channel; a type-24 reply holds a remote count at offset
 * 16 followed by 28-byte records, which handleResponse decodes into remotes before reporting code
 * 0, and onResponse passes that list to the callback.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.Remote;
import com.brirolor.areasdk.sdk.callback.SearchInfraredCallBack;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.CharsetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询所有红外遥控器请求
 * 主设备底层模块：查询所有红外遥控器
 */
public class SearchInfraredRequest extends BaseRequest {

    private final String machineNumber;
    private final String password;
    private final int channel;
    private List<Remote> remotes = new ArrayList<>();
    private SearchInfraredCallBack searchInfraredCallBack;

    public SearchInfraredRequest(AreaService areaService, String host, int port, String machineNumber, String password, int channel, long delayMillis, SearchInfraredCallBack callBack) {
        super(areaService, host, port, delayMillis, callBack);

        this.machineNumber = machineNumber;
        this.password = password;
        this.channel = channel;

        this.searchInfraredCallBack = callBack;
    }

    private synchronized void handleResponse(byte[] data) {
        int remoteCnt = ByteUtils.readIntAt(data, 16);
        Log.d(tag, "收到红外遥控器回包  remoteCnt= " + remoteCnt);
        // -1 maps to -2 and other negatives to -4; a count of 0 reports code 0 with an empty list.
        if (remoteCnt == -1) {
            fail(-2);
            return;
        } else if (remoteCnt < 0) {
            fail(-4);
            return;
        }
        // Records start at offset 20: remote ID at +0, device type at +4, 16-byte name at +8. The
        // bound requires the whole name to fit; for idx 2 the fields are at 76, 80 and 84 and data
        // must hold 100 bytes, and counted records beyond the data are skipped.
        for (int idx = 0; idx < remoteCnt && 44 + 28 * idx <= data.length; idx++) {
            try {
                Remote remote = new Remote();
                remote.setRemoteID(ByteUtils.readIntAt(data, 20 + 28 * idx));
                remote.setDevType(ByteUtils.readIntAt(data, 24 + 28 * idx));
                remote.setName(new String(data, 28 + 28 * idx, 16, CharsetUtils.charsetFor(machineNumber)).trim());
                remotes.add(remote);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fail(0);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.type) {
            case 24: {//查询所有遥控器
                ReceivedData data = (ReceivedData) msg.getPayload();
                handleResponse(data.getData());
                break;
            }
        }
    }

    @Override
    public byte[] buildPacket() {
        // Argument order is password first, then machine number and channel.
        return session.buildRemovePacket(password, machineNumber, channel);
    }

    @Override
    public void onResponse() {
        searchInfraredCallBack.onSuccess(remotes);
    }
}
