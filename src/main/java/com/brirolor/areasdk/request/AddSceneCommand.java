/*
 * Asks the host to add a scene with the given name and reports the result through an
 * AddSceneCallBack. canSend checks the scene first, and buildPacket encodes the token, device ID
 * and name. Type 11 replies carry the status that dealData maps to a code for fail.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.sdk.bean.Scene;
import com.brirolor.areasdk.sdk.callback.AddSceneCallBack;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.util.ByteUtils;

public class AddSceneCommand extends TextRequest implements EventListener {

    private final String token;
    private final String deviceId;
    private final Scene scene;
    private AddSceneCallBack callback;

    public AddSceneCommand(AreaService areaService, String ip, int port, String token, String deviceId, Scene scene, long millisecond, AddSceneCallBack callbacks) {
        super(areaService, ip, port, millisecond, callbacks);
        this.token = token;
        this.deviceId = deviceId;
        this.scene = scene;
        this.callback = callbacks;
    }

    @Override
    protected boolean canSend() {
        // Runs only when a callback is set. A null scene gives -3, and a name that validate
        // rejects gives -16 with maxLength in the message. There is no separate empty-name check
        // here, unlike AddRoomCommand.
        if ((callback != null)) {
            if (scene == null) {
                callback.onFail(-3, "scene cannot be null");
                return false;
            } else {
                String sceneName = scene.getName();
                if (!validate(token, sceneName)) {
                    callback.onFail(-16, "sceneName's bytes length must > 0 and <= " + maxLength);
                    return false;
                }
            }
        }
        return true;
    }

    private synchronized void dealData(byte[] data) {
        // Uses the same mapping as the room commands, with the status int at byte 16: -1 becomes
        // -2, 0 stays 0 and 1 becomes -4. Other values do nothing.
        int result = ByteUtils.readIntAt(data, 16);
        switch (result) {
            case -1:
                fail(-2);
                break;
            case 0:
                fail(0);
                break;
            case 1:
                fail(-4);
                break;
        }
    }

    @Override
    public byte[] buildPacket() {
        // Both numeric arguments are fixed at 0, and only the name comes from the Scene.
        return session.buildSetAlarmNamePacket(token, deviceId, 0, 0, scene.getName());
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.type == 11) {
            ReceivedData data = (ReceivedData) msg.getPayload();
            dealData(data.getData());
        }
    }

    @Override
    public void onResponse() {
        callback.onSuccess();
    }

}
