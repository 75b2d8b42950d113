/*
 * Sets the main device's network settings: IP address, gateway and device port are packed with the
 * machine number, without a password, and sent to host and port. canSend checks the device port
 * when a callback is set, and a type-32 reply goes to handleResponse, whose status int picks the
 * result code before onResponse reports success.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.MachineConfigCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 主设备底层模块：配置主设备网络请求
 */
public class MachineConfigRequest extends TextRequest implements EventListener {

    private final String machineNumber;
    private final String ipAddress;
    private final String gateway;
    private final int machinePort;
    private MachineConfigCallBack machineConfigCallBack;

    public MachineConfigRequest(AreaService areaService, String host, int port, String machineNumber, String ipAddress, String gateway, int machinePort, long delayMillis, MachineConfigCallBack callBack) {
        super(areaService, host, port, delayMillis, callBack);

        this.machineNumber = machineNumber;
        this.ipAddress = ipAddress;
        this.gateway = gateway;
        this.machinePort = machinePort;

        this.machineConfigCallBack = callBack;
    }

    private synchronized void handleResponse(byte[] data) {
        // Status is read at offset 20 here, not 16 as in the other edit replies. 1 maps to code 0
        // and 0 to -2; every other value, -1 included, is logged and maps to -4.
        int state = ByteUtils.readIntAt(data, 20);

        switch (state) {
            case 0: {
                fail(-2);
                break;
            }
            case 1: {//修改设备网络信息成功
                fail(0);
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
            case 32: {//修改主设备网络信息
                ReceivedData data = (ReceivedData) msg.getPayload();
                handleResponse(data.getData());
                break;
            }
        }
    }

    @Override
    protected boolean canSend() {
        if (machineConfigCallBack != null) {
            // machinePort is written into the packet; port is only where this request is sent.
            // ipAddress and gateway are passed unchecked.
            if (machinePort <= 0) {
                machineConfigCallBack.onFail(-3, "port must > 0");
                return false;
            }
        }

        return true;
    }

    @Override
    public byte[] buildPacket() {
        // Argument order is machine number, IP address, gateway, device port.
        return session.buildSetNetworkPacket(machineNumber, ipAddress, gateway, machinePort);
    }

    @Override
    public void onResponse() {
        machineConfigCallBack.onSuccess();
    }
}
