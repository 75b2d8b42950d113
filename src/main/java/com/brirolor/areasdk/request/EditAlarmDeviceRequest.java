/*
 * Sends a zone-edit packet built from an AlarmDevice's ID, entry delay, alarm delay and alarm
 * type, then turns the device's reply into a result code. canSend checks the device before
 * anything is built, buildPacket hands the fields to the session, and onMessage routes type-9
 * replies to handleResponse, which reads the status int at offset 16. onResponse reports success
 * through the callback captured in the constructor.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.AlarmDevice;
import com.brirolor.areasdk.sdk.callback.EditAlarmDeviceCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 主设备底层模块：编辑防区请求
 */
public class EditAlarmDeviceRequest extends BaseRequest implements EventListener {

    private final String machineNumber;
    private final String password;
    private final AlarmDevice alarmDevice;
    /**
     * Same object as the callback given to the base class, kept with its concrete type so onFail
     * and onSuccess can be called here.
     */
    private EditAlarmDeviceCallBack alarmDeviceCallBack;

    public EditAlarmDeviceRequest(AreaService areaService, String host, int port, String machineNumber, String password, AlarmDevice alarmDevice, long delayMillis, EditAlarmDeviceCallBack callBack) {
        super(areaService, host, port, delayMillis, callBack);
        this.machineNumber = machineNumber;
        this.password = password;
        this.alarmDevice = alarmDevice;

        this.alarmDeviceCallBack = callBack;
    }

    private synchronized void handleResponse(byte[] data) {
        // Status int at byte 16: -1 maps to code -2, 0 to code 0 and 1 to code -4; any other value
        // reaches no fail call, so that reply produces no result here.
        int info = ByteUtils.readIntAt(data, 16);
        switch (info) {
            case -1: {//状态出错
                fail(-2);
                break;
            }
            case 0: {
                fail(0);
                break;
            }
            case 1: {
                fail(-4);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.type) {
            case 9: {//编辑防区
                ReceivedData data = (ReceivedData) msg.getPayload();
                handleResponse(data.getData());
                break;
            }
        }
    }

    @Override
    protected boolean canSend() {
        // Validation runs only when a callback is set; without one the method returns true and the
        // packet is built as is.
        if (alarmDeviceCallBack != null) {
            if (alarmDevice == null) {
                alarmDeviceCallBack.onFail(-3, "AlarmDevice cannot be null");
                return false;
            } else {
                int devID = alarmDevice.getDevID();
                int delayOut = alarmDevice.getIntoDelay();
                int delayWarn = alarmDevice.getAlarmDelay();
                int devType = alarmDevice.getAlarmType();
                // Only a zero devID is rejected, with code -3; negative IDs pass, and the delays
                // and type read above are not checked.
                if (devID == 0) {
                    alarmDeviceCallBack.onFail(-3, "devID cannot be zero");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public byte[] buildPacket() {
        // Argument order for buildSetKeyPacket after the credentials: device ID, value of
        // getIntoDelay, value of getAlarmDelay, alarm type.
        return session.buildSetKeyPacket(machineNumber, password, alarmDevice.getDevID(), alarmDevice.getIntoDelay(), alarmDevice.getAlarmDelay(), alarmDevice.getAlarmType());
    }

    @Override
    public void onResponse() {
        alarmDeviceCallBack.onSuccess();
    }
}
