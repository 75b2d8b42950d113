/*
 * Activates a scene on the host by its ID and reports the result through a ControlSceneCallBack.
 * buildPacket stamps each send with a fresh tag, and dealData accepts only type 21 replies that
 * carry that tag, mapping their status to a code for fail. packetTag is therefore state shared
 * between sending and receiving.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.protocol.UdpProtocol;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.sdk.callback.ControlSceneCallBack;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.util.ByteUtils;

public class ControlSceneCommand extends BaseRequest implements EventListener {

    private final String token;
    private final int sceneId;
    /**
     * Set in buildPacket, and zero until the first packet is built.
     */
    private int packetTag;
    private ControlSceneCallBack callback;


    public ControlSceneCommand(AreaService areaService, String ip, int port, String token, int sceneId, long millisecond, ControlSceneCallBack callbacks) {
        super(areaService, ip, port, millisecond, callbacks);
        this.token = token;
        this.sceneId = sceneId;
        this.callback = callbacks;
    }

    @Override
    protected boolean canSend() {
        // When a callback is set, scene IDs of 0 or below are refused with -3.
        if (callback != null &&
                (sceneId <= 0)
                ) {
            callback.onFail(-3, "sceneID cannot <= 0");
            return false;
        }
        return true;
    }

    private synchronized void dealData(byte[] data) {

        int replyTag = ByteUtils.readIntAt(data, 12);
        // The reply tag is read at byte 12 and the status at byte 20.
        int status = ByteUtils.readIntAt(data, 20);

        Log.d(tag, "dealRespondData: tag=" + replyTag);

        Log.d(tag, "dealRespondData: status=" + status);

        // Replies whose tag at offset 12 differs from packetTag are ignored, so a reply to another
        // send cannot settle this one.
        if (replyTag == packetTag) {

            // Maps -1 to -2, 0 to 0 and -2 to -8. Any other status calls nothing here.
            switch (status) {
                case -1:
                    fail(-2);
                    break;
                case 0:
                    fail(0);
                    break;
                case -2:
                    fail(-8);
                    break;

            }

        }

    }

    @Override
    public void onMessage(Message msg) {
        if (msg.type == 21) {
            ReceivedData data = (ReceivedData) msg.getPayload();
            dealData(data.getData());

        }
    }

    @Override
    public byte[] buildPacket() {
        // A new tag is taken on every build, so only replies to the latest packet match. The same
        // tag fills two argument slots.
        packetTag = UdpProtocol.timeSuffix();
        Log.d(tag, "sendUdpData: " + sceneId);
        return session.buildActivateScenePacket(token, sceneId, packetTag, packetTag);

    }

    @Override
    public void onResponse() {
        callback.onSuccess();
    }

}
