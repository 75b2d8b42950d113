/*
 * Deletes a room on the host by its ID and reports through a DeleteRoomCallBack. canSend refuses
 * IDs of 0 or below, buildPacket encodes the ID with the user name and token, and type 10 replies
 * are mapped to a code for fail.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.sdk.callback.DeleteRoomCallBack;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.util.ByteUtils;

public class DeleteRoomCommand extends BaseRequest implements EventListener {

    private final String userName;
    private final String token;
    private final int roomId;
    private DeleteRoomCallBack callback;


    public DeleteRoomCommand(AreaService areaService, String ip, int port,
                             String userName, String token, int roomId, long millisecond, DeleteRoomCallBack callbacks) {
        super(areaService, ip, port, millisecond, callbacks);
        this.userName = userName;
        this.token = token;
        this.roomId = roomId;
        this.callback = callbacks;
    }

    @Override
    protected boolean canSend() {
        if ((callback != null) &&
                (roomId <= 0)
                ) {
            callback.onFail(-3, "roomID  cannot <= 0");
            return false;
        }
        return true;
    }

    private synchronized void dealData(byte[] data) {

        // Reads the status int at byte 16 and maps -1 to -2, 0 to 0 and 1 to -4. Other values call
        // nothing, so the reply has no effect.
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
        // Uses the same builder as adding and editing a room, with 2 as the second argument. The
        // third argument, which carries the room name when adding, is the fixed text "1" here, and
        // the fifth is 0.
        return session.buildSetPasswordPacket(token, 2, "1", roomId, 0, userName);

    }

    @Override
    public void onMessage(Message msg) {
        if (msg.type == 10) {
            ReceivedData data = (ReceivedData) msg.getPayload();
            dealData(data.getData());
        }
    }

    @Override
    public void onResponse() {
        callback.onSuccess();
    }

}
