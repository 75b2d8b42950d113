/*
 * Sends a request to create a room on the host and reports the outcome through an AddRoomCallBack.
 * canSend checks the Room before anything goes out, and buildPacket encodes the room's name, ID
 * and type together with the device ID and token. onMessage picks out type 10 replies, and
 * dealData maps the status word to a code passed to fail.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.sdk.bean.Room;
import com.brirolor.areasdk.sdk.callback.AddRoomCallBack;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.StringEmptyCheck;

public class AddRoomCommand extends TextRequest implements EventListener {

    private final String token;
    private final String deviceId;
    private final Room room;
    private AddRoomCallBack callback;

    public AddRoomCommand(AreaService areaService, String ip, int port, String token, String deviceId, Room room, long millisecond, AddRoomCallBack callbacks) {
        super(areaService, ip, port, millisecond, callbacks);
        this.token = token;
        this.deviceId = deviceId;
        this.room = room;
        this.callback = callbacks;
    }

    /**
     * Reads the status as an int at byte 16 of the reply and maps -1 to -2, 0 to 0 and 1 to -4.
     * Any other value calls nothing here. The method is synchronized so that replies arriving
     * together are handled one at a time.
     */
    private synchronized void dealData(byte[] data) {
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
        // Type 10 is also the reply type read by EditRoomCommand and DeleteRoomCommand.
        if (msg.type == 10) {
            ReceivedData data = (ReceivedData) msg.getPayload();
            dealData(data.getData());
        }

    }

    @Override
    protected boolean canSend() {
        // The checks run only when a callback is set, and they stop at the first hit: a null room,
        // an empty name, a name that validate rejects (maxLength is quoted in the message), then a
        // negative type. Code -3 marks a bad argument, and -16 marks a name of the wrong byte
        // length.
        if ((callback != null)) {
            if (room == null) {
                callback.onFail(-3, "room cannot be null");
                return false;
            } else {
                String roomName = room.getRoomName();
                int roomType = room.getRoomType();
                if (StringEmptyCheck.isNullOrEmpty(roomName)) {
                    callback.onFail(-3, "roomName cannot be empty");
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
        // The same builder is used by EditRoomCommand and DeleteRoomCommand, with 1 and 2 as the
        // second argument instead of 0.
        return session.buildSetPasswordPacket(deviceId, 0, room.getRoomName(), room.getRoomID(), room.getRoomType(), this.token);

    }

    @Override
    public void onResponse() {
        callback.onSuccess();
    }

}
