/*
 * Sends a password to the host in a login packet and reports through a CheckPasswordCallBack
 * whether it was accepted. canSend stops an empty password, and type 30 replies are mapped to a
 * code for fail.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.sdk.callback.CheckPasswordCallBack;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.util.ByteUtils;

public class CheckPasswordCommand extends BaseRequest implements EventListener {

    private final String userName;
    private final String password;
    private CheckPasswordCallBack callback;

    public CheckPasswordCommand(AreaService areaService, String ip, int port,
                                String userName, String password, long millisecond, CheckPasswordCallBack callbacks) {
        super(areaService, ip, port, millisecond, callbacks);
        this.userName = userName;
        this.password = password;
        this.callback = callbacks;
    }

    @Override
    protected boolean canSend() {
        // Null and zero-length passwords are both refused with -3, but only when a callback is
        // set.
        if (callback != null &&
                (password == null || password.length() == 0)
                ) {
            callback.onFail(-3, "password cannot be null");
            return false;
        }

        return true;
    }

    private synchronized void dealData(byte[] data) {

        // The state sits at byte 12 here, not at byte 16 as in the room commands. Here 1 maps to 0
        // and 0 maps to -2, and every other state ends in -4 with an error log instead of being
        // ignored.
        int result = ByteUtils.readIntAt(data, 12);

        Log.d(tag, "dealData: state = " + result);
        switch (result) {
            case 0:
                fail(-2);
                break;
            case 1:
                fail(0);
                break;

            default:
                Log.e(tag, "dealData: state = " + result);
                fail(-4);
                break;
        }


    }

    @Override
    public byte[] buildPacket() {
        // Only the password goes into the packet.
        return session.buildLoginPacket(password);

    }

    @Override
    public void onMessage(Message msg) {
        if (msg.type == 30) {
            ReceivedData data = (ReceivedData) msg.getPayload();
            dealData(data.getData());
        }
    }

    @Override
    public void onResponse() {

        callback.onSuccess();
    }

}
