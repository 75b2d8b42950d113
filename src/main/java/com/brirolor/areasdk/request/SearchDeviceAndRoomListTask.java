/*
 * Fetches the area's device list and room list with one query and returns both through a
 * SearchDeviceAndRoomListCallBack. Replies come in numbered packets: message type 2 carries
 * devices and type 3 carries rooms, each with its own packet count and index at bytes 20 to 23.
 * Each packet's records are parsed into a list stored by index in a SparseArray, and once a kind
 * has every packet it is merged in index order and its done flag is set. When both flags are set,
 * fail(0) ends the task and onResponse passes the two merged lists to the callback.
 */
package com.brirolor.areasdk.request;

import android.util.SparseArray;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.bean.Room;
import com.brirolor.areasdk.sdk.callback.SearchDeviceAndRoomListCallBack;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.CharsetUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchDeviceAndRoomListTask extends BaseRequest {

	private final String token;
	private final String areaCode;

	/**
	 * Maps packet index to that packet's parsed devices; created on the first device packet that
	 * passes the index and count checks.
	 */
	private SparseArray<List<Device>> devicePackets;
	private SparseArray<List<Room>> roomPackets;

	private boolean roomsDone = false;
	private boolean devicesDone = false;
	private List<Device> devices;
	private List<Room> rooms;

	private SearchDeviceAndRoomListCallBack searchCallback;

	public SearchDeviceAndRoomListTask(AreaService service, String host, int port, String areaCode, String token, long timeout,
			SearchDeviceAndRoomListCallBack listener) {
		super(service, host, port,timeout, listener);
		this.areaCode = areaCode;
		this.token = token;
		this.searchCallback = listener;
	}

	/**
	 * The first list stored for an index wins, so a repeated packet with the same index neither
	 * replaces data nor raises the count.
	 */
	private <T> void putPacket(SparseArray sparseArray, int packetIndex, List<T> packet) {
		if (null == sparseArray) {
			return;
		}
		List<?> stored = (List<?>) sparseArray.get(packetIndex);
		if (stored == null) {
			sparseArray.put(packetIndex, packet);
		}
	}

	/**
	 * Completion is judged by the number of distinct indexes stored; with packetCnt 3, indexes 1,
	 * 2 and 3 must all have arrived.
	 */
	private <T> boolean isAllPacketsReceived(SparseArray sparseArray, int packetCnt) {
		return null != sparseArray && sparseArray.size() == packetCnt;
	}

	private synchronized void handleDeviceResponse(byte[] bs) {
		int packetCnt = ByteUtils.toShortLE(bs[20], bs[21]);
		int packetIdx = ByteUtils.toShortLE(bs[22], bs[23]);

		System.out.println(tag + ": 解析局域网设备列表,总包数: " + packetCnt);
		System.out.println(tag + ": 解析局域网设备列表,包索引: " + packetIdx);
		System.out.println(tag + ": device data [ packetCnt " + packetCnt + " packetIdx " + packetIdx);

		// Rejects indexes outside 1..packetCnt, such as index 4 of 3 or index 0, before anything
		// is stored.
		if (packetCnt < packetIdx || packetIdx < 1) {
			return;
		}

		int count = ByteUtils.readIntAt(bs, 24);
		System.out.println(tag + ": 解析局域网设备列表，数量为: " + count);
		// A negative count ends the task with -4; a count of zero still stores an empty list, so
		// the packet counts toward completion.
		if (count < 0) {
			fail(-4);
			return;
		}

		ensureDeviceMap(packetCnt);

		List<Device> packetDevices = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			// each device record takes 32 bytes
			int offset = 32 * i;
			// Device records start at byte 28 and are 32 bytes long: ID at 28, unit code at 32,
			// type at 36, a 16-byte name at 40, room ID at 56 and status at 58. Record 2 has
			// offset 64 and needs a packet of at least 124 bytes; a short packet stops parsing but
			// keeps the records already read.
			if (offset + 60 > bs.length) {
				break;
			}

			try {
				int devType = ByteUtils.readIntAt(bs, offset + 36);

				Device device = new Device();

				int devID;
				int unitCode;
				String name;
				short roomID;
				int devStatus;
				devID = ByteUtils.readIntAt(bs, offset + 28);
				device.setDevID(devID);

				unitCode = ByteUtils.readIntAt(bs, offset + 32);
				device.setUnitCode(unitCode);

				device.setDevType(devType);

				name = new String(bs, offset + 40, 16,CharsetUtils.charsetFor(areaCode)).trim();
				device.setName(name);

				roomID = ByteUtils.toShortLE(bs[offset + 56], bs[offset + 57]);
				device.setRoomID(roomID);

				devStatus = ByteUtils.toShortLE(bs[offset + 58], bs[offset + 59]);
				device.setStatus(devStatus);

				System.out.println(tag + ": 收到局域网设备，解析后: " + device);
				packetDevices.add(device);
			} catch (Exception e) {
				// A record that fails to parse is skipped, and the rest of the packet is still
				// read.
				e.printStackTrace();
			}

		}

		putPacket(devicePackets, packetIdx, packetDevices);

		if (isAllPacketsReceived(devicePackets, packetCnt)) {
			devices = mergeDevices();
			onDevicesDone();
		}

	}

	private void ensureDeviceMap(int packetCount) {
		if (devicePackets == null) {
			devicePackets = new SparseArray<List<Device>>();
		}
	}
	private void ensureRoomMap(int packetCount) {
		if (roomPackets == null) {
			roomPackets = new SparseArray<List<Room>>();
		}
	}
	
	// the task finishes only once both the device list and the room list are complete
	private void onRoomsDone() {
		roomsDone = true;
		if (devicesDone) {
			fail(0);
		}
	}

	private void onDevicesDone() {
		devicesDone = true;
		if (roomsDone) {
			fail(0);
		}
	}

	private List<Device> mergeDevices() {
		List<Device> packetDevices = new ArrayList<>();
		// Indexes start at 1, so a complete map of size n holds keys 1 to n, and they are joined
		// in that order.
		for (int i = 1; i <= devicePackets.size(); i++) {
			List<Device> packet = devicePackets.get(i);
			if (packet != null) {
				packetDevices.addAll(packet);
			}
		}
		return packetDevices;
	}
	
	private List<Room> mergeRooms() {
		List<Room> packetRooms = new ArrayList<>();
		for (int i = 1; i <= roomPackets.size(); i++) {
			List<Room> packet = roomPackets.get(i);
			if (packet != null) {
				packetRooms.addAll(packet);
			}
		}
		return packetRooms;
	}

	private synchronized void handleRoomResponse(byte[] bs) {
		int packetCnt = ByteUtils.toShortLE(bs[20], bs[21]);
		int packetIdx = ByteUtils.toShortLE(bs[22], bs[23]);

		if (packetCnt < packetIdx || packetIdx < 1) {
			return;
		}
		
		int count = ByteUtils.readIntAt(bs, 24);
		// Unlike the device handler, a count of -1 here ends the task with -2; other negative
		// counts give -4.
		if (count == -1) {
			fail(-2);
			return;
		} else if (count < 0) {
			fail(-4);
			return;
		}
		ensureRoomMap(packetCnt);
		List<Room> packetRooms = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			// 20-byte records: 4-byte room id followed by a 16-byte name
			int offset = 20 * i;
			// Record 1 has offset 20, so its ID is read from bytes 48 to 51 and its name from 52
			// to 67; the packet must be at least 68 bytes long.
			if (offset + 48 > bs.length) {
				break;
			}
			try {
				Room room = new Room();
				int roomID;
				String name;

				roomID = ByteUtils.readIntAt(bs, offset + 28);
				room.setRoomID(roomID);

				name = new String(bs, offset + 32, 16,CharsetUtils.charsetFor(areaCode)).trim();
				room.setRoomName(name);
				System.out.println("-----------房间名称--------------" + room.getRoomName());
				packetRooms.add(room);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		putPacket(roomPackets, packetIdx, packetRooms);
		if (isAllPacketsReceived(roomPackets, packetCnt)) {
			rooms = mergeRooms();
			onRoomsDone();
		}

	}

	@Override
	public void onMessage(Message event) {
		if (event.type == 2) {
			ReceivedData data = (ReceivedData) event.getPayload();
			handleDeviceResponse(data.getData());
		} else if (event.type == 3) {
			ReceivedData data = (ReceivedData) event.getPayload();
			handleRoomResponse(data.getData());
		}
	}

	@Override
	protected boolean canSend() {
		// Clearing both flags before the base check makes another send wait for both lists again.
		devicesDone = false;
		roomsDone = false;
		return super.canSend();
	}



	@Override
	public byte[] buildPacket() {
		return session.buildQueryDevicePacket(token, 0,areaCode);
	}

	@Override
	public void onResponse() {
		searchCallback.onSuccess(devices, rooms);
	}
}
