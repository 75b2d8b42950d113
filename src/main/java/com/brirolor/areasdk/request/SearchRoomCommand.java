/*
 * Asks the host for its room list and gathers the reply pages into one List of Room for a
 * SearchRoomCallBack. The request is a bind packet carrying the device ID and charset. dealData
 * parses each reply page and decodes room names with that same charset.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.ListRequest;
import com.brirolor.areasdk.sdk.bean.Room;
import com.brirolor.areasdk.sdk.callback.SearchRoomCallBack;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.CharsetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the room list page by page. Each type 3 reply is stored with putResult, and the list is
 * delivered only after allPartsReceived() returns true.
 */
public class SearchRoomCommand extends ListRequest<Room> {


    /**
     * Replaced by the collected list once every page has arrived, and empty until then.
     */
    private List<Room> rooms = new ArrayList<>();

    private final String charset;
    private final String deviceId;
    private SearchRoomCallBack callback;

    public SearchRoomCommand(AreaService areaService, String ip, int port, String charset, String deviceId, long millisecond, SearchRoomCallBack callbacks) {
        super(areaService, ip, port, millisecond, callbacks);
        this.charset = charset;
        this.deviceId = deviceId;
        this.callback = callbacks;
    }

    private synchronized void dealData(byte[] data) {

        // The total and current page numbers are little-endian shorts at bytes 20 to 23. A page
        // number below 1 or above the total is dropped without any callback.
        short totalPage = ByteUtils.toShortLE(data[20], data[21]);
        short nowPage = ByteUtils.toShortLE(data[22], data[23]);
        if ((totalPage < nowPage) || (nowPage < 1)) {
            return;
        }
        // The int at byte 24 is an error code when negative: -1 gives -2 and any other negative
        // gives -4. Otherwise it is the number of rooms in this page.
        int result = ByteUtils.readIntAt(data, 24);
        if (result == -1) {
            fail(-2);
            return;
        } else if (result < 0) {
            fail(-4);
            return;
        }


        int perMessageLen = 20;// 包里面的单条数据长度
        // The part count is set again on every page, so the total from the latest page is the one
        // used.
        setPartCount(totalPage);
        List<Room> packetRooms = new ArrayList<>();
        for (int i = 0; i < result; i++) {//循环多条数据
            // A record that cannot be read, such as one running past the end of the data, is
            // skipped, and the rest of the page is still stored.
            try {
                Room room = new Room();

                // Records are 20 bytes each, starting at byte 28: an int ID followed by a 16-byte
                // name that is decoded and trimmed. The third record (i = 2) has its ID at byte 68
                // and its name at bytes 72 to 87.
                room.setRoomID(ByteUtils.readIntAt(data, 28 + (perMessageLen * i)));
                String roomName = new String(data, 32 + (perMessageLen * i), 16, CharsetUtils.charsetFor(charset)).trim();
                room.setRoomName(roomName);
                packetRooms.add(room);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        putResult(nowPage, packetRooms);
        if (allPartsReceived()) {

            rooms = collectResults();
            fail(0);
        }

    }

    @Override
    public byte[] buildPacket() {

        return session.buildBindPacket(deviceId, 0, charset);
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.type == 3) {
            ReceivedData data = (ReceivedData) msg.getPayload();
            dealData(data.getData());
        }
    }


    @Override
    public void onResponse() {
        callback.onSuccess(rooms);
    }
}
