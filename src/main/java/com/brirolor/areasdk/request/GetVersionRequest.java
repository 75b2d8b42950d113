/*
 * Queries the main device's version string: it requires a non-empty password when a callback is
 * set, sends a query packet with the machine number and password, and on a type-33 reply decodes
 * the version text that onResponse passes to the callback.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.GetVersionCallBack;
import com.brirolor.areasdk.util.CharsetUtils;

/**
 * 主设备底层模块：查询主设备版本号请求
 */
public class GetVersionRequest extends BaseRequest implements EventListener {
    private final String machineNumber;
    private final String password;
    /**
     * Set only by handleResponse, so it stays null until a reply has been decoded.
     */
    private String version;
    private GetVersionCallBack versionCallBack;

    public GetVersionRequest(AreaService areaService, String host, int port, String machineNumber, String password, long delayMillis, GetVersionCallBack callBack) {
        super(areaService, host, port, delayMillis, callBack);

        this.machineNumber = machineNumber;
        this.password = password;

        this.versionCallBack = callBack;
    }

    private synchronized void handleResponse(byte[] data) {
        try {
            // Version is the 32 bytes from offset 16, decoded with the charset CharsetUtils picks
            // for the machine number and trimmed. If decoding throws, the trace is printed and
            // fail is not called from here.
            version = new String(data, 16, 32, CharsetUtils.charsetFor(machineNumber)).trim();
            fail(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.type) {
            case 33: {//查询主设备版本号
                ReceivedData data = (ReceivedData) msg.getPayload();
                handleResponse(data.getData());
                break;
            }
        }
    }

    @Override
    protected boolean canSend() {
        if (versionCallBack != null) {
            // Null and empty passwords both fail with code -3.
            if (password == null || password.length() == 0) {
                versionCallBack.onFail(-3, "password cannot be null");
                return false;
            }
        }

        return true;
    }

    @Override
    public byte[] buildPacket() {
        return session.buildQueryInfoPacket(machineNumber, password);
    }

    @Override
    public void onResponse() {
        versionCallBack.onSuccess(version);
    }
}
