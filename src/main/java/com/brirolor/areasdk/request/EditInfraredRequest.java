/*
 * Renames an infrared remote and sets its device type. canSend checks the Remote and its fields,
 * buildPacket takes the remote id, type and name from it, and type 25 replies are turned into a
 * result code by handleResult. The Remote given to the constructor is read again when the packet
 * is built, so its values at send time are the ones used.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.sdk.bean.Remote;
import com.brirolor.areasdk.sdk.callback.EditInfraredCallBack;

/**
 * 编辑红外
 */

public class EditInfraredRequest extends TextRequest implements  EventListener {
    private final Remote remote;
    private final String key;
    private EditInfraredCallBack callback;
    private final String account;

    public EditInfraredRequest(AreaService service, String host, int port, String account, String key, Remote remote, long timeoutMillis, EditInfraredCallBack listener) {
        super(service, host, port, timeoutMillis, listener);
        this.account = account;
        this.key = key;
        this.remote = remote;
        this.callback = listener;
    }

    /**
     * The state at byte 16 maps as follows: 2 becomes code 0, -1 becomes -2, and any other value,
     * 0 included, is logged and becomes -4.
     */
    private synchronized void handleResult(byte[] data) {
        int state = ByteUtils.readIntAt(data, 16);
        switch (state) {
            case -1:
                fail(-2);
                break;
            case 2:
                fail(0);
                break;
            default:
                Log.e(tag, "dealData: state = " + state);
                fail(-4);
                break;
        }
    }

    @Override
    public void onMessage(Message message) {
        int type = message.type;
        if (type == 25) {
            byte[] data = ((ReceivedData) message.getPayload()).getData();
            handleResult(data);
        }
    }

    @Override
    protected boolean canSend() {
        if (callback != null) {
            // Remote is checked for null first because every later check reads from it.
            if (remote == null) {
                callback.onFail(-3, "infrared cannot be null");
                return false;
            }
            // The remote id must be at least 1.
            if (remote.getRemoteID() <= 0) {
                callback.onFail(-3, "remoteID cannot <= 0");
                return false;
            }
            // validate and maxLength come from the base text request. It is given the account and
            // the new name, and a failure uses its own code, -16, instead of -3.
            if (!validate(account, remote.getName())) {
                callback.onFail(-16, "remoteName's bytes length must > 0 and <= " + maxLength);
                return false;
            }
            // The device type must lie from 0 to 5 inclusive: 5 passes and 6 is refused.
            if (remote.getDevType() < 0 || remote.getDevType() > 5) {
                callback.onFail(-3, "devType cannot < 0 or > 5");
                return false;
            }
        }
        return true;
    }

    @Override
    public byte[] buildPacket() {
        return session.buildSetNamePacket(account, key, 1, remote.getRemoteID(), remote.getDevType(), remote.getName());
    }

    @Override
    public void onResponse() {
        callback.onSuccess();
    }
}
