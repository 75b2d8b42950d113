/*
 * Puts the main device into infrared learning for one key of one remote, through one shared
 * instance whose parameters sit in static fields. Callers use obtain, which creates the instance
 * on first use and then overwrites host, port, callback and the static key data; buildPacket reads
 * those statics to send mode 2 with the key and remote IDs, and the status int at offset 16 of the
 * type-28 reply picks the result code. The timeout is fixed at 60 * 1000 = 60000 ms.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.LearnKeyCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 主设备底层模块：红外学习请求
 */
public class LearnKeyRequest extends BaseRequest implements EventListener {

    /**
     * Static, so each obtain replaces these values for every holder of the instance; canSend,
     * buildPacket and onResponse read whatever the latest call stored.
     */
    private static String machineNumber;
    private static String password;
    private static int keyId;
    private static int remoteId;
    private static LearnKeyCallBack learnKeyCallBack;

    private LearnKeyRequest(AreaService areaService, String host, int port, LearnKeyCallBack callBack) {
        super(areaService, host, port, 60 * 1000, callBack);
    }

    public static LearnKeyRequest obtain(AreaService areaService, String host, int port, String machineNumber, String password, int remoteId, int keyId, LearnKeyCallBack callBack) {

        // The arguments given here reach the constructor only on the first call; later calls keep
        // the first areaService, while the lines below refresh host, port and callBack.
        LearnKeyRequest instance = SingletonHolder.getInstance(areaService, host, port, callBack);

        instance.host = host;
        instance.port = port;
        instance.callBack = callBack;

        LearnKeyRequest.machineNumber = machineNumber;
        LearnKeyRequest.password = password;
        LearnKeyRequest.remoteId = remoteId;
        LearnKeyRequest.keyId = keyId;
        LearnKeyRequest.learnKeyCallBack = callBack;
        return instance;
    }

    private synchronized void handleResponse(byte[] data) {
        // 2 means learned (code 0), 4 means no matching remote (code -1), -1 gives -2 and any
        // other state gives -4. Every state is logged at debug level, and unknown ones again at
        // error level.
        int state = ByteUtils.readIntAt(data, 16);
        Log.d(tag, "dealData: state = " + state);
        switch (state) {
            case -1: {//状态出错
                fail(-2);
                break;
            }
            case 2: {//学习成功
                fail(0);
                break;
            }
            case 4: {//不存在对应遥控
                fail(-1);
                break;
            }
            default: {
                Log.e(tag, "dealData: state = " + state);
                fail(-4);
                break;
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.type) {
            case 28: {//学习红外信号
                ReceivedData data = (ReceivedData) msg.getPayload();
                handleResponse(data.getData());
                break;
            }
        }
    }

    @Override
    protected boolean canSend() {
        // Only keyId is checked, and only with a callback set; remoteId is sent unchecked.
        if (learnKeyCallBack != null) {
            if (keyId <= 0) {
                learnKeyCallBack.onFail(-3, "keyID cannot <= 0");
                return false;
            }
        }

        return true;
    }

    @Override
    public byte[] buildPacket() {
        // Mode 2 with a one-space name and zero type, X and Y; only the key and remote IDs vary
        // between calls.
        return session.buildSetSceneDataPacket(machineNumber, password, 2, keyId, " ", 0, 0, 0, remoteId);
    }

    @Override
    public void onResponse() {
        learnKeyCallBack.onSuccess();
    }

    private static class SingletonHolder {
        private static LearnKeyRequest instance;

        private static LearnKeyRequest getInstance(AreaService areaService, String host, int port, LearnKeyCallBack callBack) {
            if (instance == null) {
                instance = new LearnKeyRequest(areaService, host, port, callBack);
            }
            return instance;
        }
    }
}
