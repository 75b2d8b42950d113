/*
 * Sends a new name and type for an existing room ID to the host and reports through an
 * EditRoomCallBack. It follows AddRoomCommand step for step: canSend validates the Room,
 * buildPacket sends name, ID and type with the device ID and token using 1 as the second argument,
 * and type 10 replies are mapped to a code for fail.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.sdk.bean.Room;
import com.brirolor.areasdk.sdk.callback.EditRoomCallBack;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.util.ByteUtils;

public class EditRoomCommand extends TextRequest implements EventListener {

    private final String token;
    private final String deviceId;
    private final Room room;
    private EditRoomCallBack callback;

    public EditRoomCommand(AreaService areaService, String ip, int port,
                           String token, String deviceId, Room room, long millisecond, EditRoomCallBack callbacks) {
        super(areaService, ip, port, millisecond, callbacks);
        this.token = token;
        this.deviceId = deviceId;
        this.room = room;
        this.callback = callbacks;
    }

    private synchronized void dealData(byte[] data) {

        // Reads the status int at byte 16 and maps -1 to -2, 0 to 0 and 1 to -4. Other values call
        // nothing, and the method is synchronized against concurrent replies.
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
    public void onMessage(Message msg) {
        if (msg.type == 10) {
            ReceivedData data = (ReceivedData) msg.getPayload();
            dealData(data.getData());
        }

    }

    @Override
    protected boolean canSend() {
        // The checks run only with a callback set and stop at the first hit: a null room, an ID of
        // 0 or below, a name rejected by validate, then a negative type. An existing room must
        // have a positive ID, which AddRoomCommand does not require. No separate empty-name check
        // is made, so validate alone judges the name.
        if ((callback != null)) {
            if (room == null) {
                callback.onFail(-3, "room cannot be null");
                return false;
            } else {
                String roomName = room.getRoomName();
                int roomID = room.getRoomID();
                int roomType = room.getRoomType();

                if (roomID <= 0) {
                    callback.onFail(-3, "roomID cannot <= 0");
                    return false;
                } else if (!validate(token, roomName)) {
                    callback.onFail(-16, "roomName's bytes length must > 0 and <= " + maxLength);
                    return false;
                } else if (roomType < 0) {
                    callback.onFail(-3, "roomType cannot < 0");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public byte[] buildPacket() {
        return session.buildSetPasswordPacket(deviceId, 1, room.getRoomName(), room.getRoomID(), room.getRoomType(), this.token);
    }

    @Override
    public void onResponse() {

        callback.onSuccess();
    }

}
