/*
 * Fetches the list of alarm devices in one of two reply formats, chosen by
 * StringPrefixCheck.isNullOrPrefixed(password). buildPacket and handleResponse make the same
 * check, so a get-info packet is paired with parseDeviceList, which reads the whole list from one
 * reply. A set-info packet is paired with parseDevices, which gathers numbered pages through the
 * ListRequest helpers. Both fill alarmDevices, which onResponse hands to searchCallBack, and only
 * type-8 messages reach the parser.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.ListRequest;
import com.brirolor.areasdk.sdk.bean.AlarmDevice;
import com.brirolor.areasdk.sdk.callback.SearchAlarmDeviceCallBack;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.StringPrefixCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索报警设备
 */
public class SearchAlarmDevice extends ListRequest {

	private SearchAlarmDeviceCallBack searchCallBack;
	/**
	 * In single-reply mode this list is cleared before filling. In paged mode it is replaced by
	 * the collected pages rather than appended to.
	 */
	private List<AlarmDevice> alarmDevices = new ArrayList<AlarmDevice>();
	private final String password;
	private final String address;

	public SearchAlarmDevice(AreaService areaService, String server, int port, String password,
	                         String address, long outms, SearchAlarmDeviceCallBack callBack) {
		super(areaService, server, port, outms, callBack);
		this.password = password;
		this.address = address;
		searchCallBack = callBack;
	}

	@Override
	public void onMessage(Message message) {
		int what = message.type;
		if (what == 8) {
			handleResponse(((ReceivedData) message.getPayload()).getData());
		}

	}

	@Override
	public byte[] buildPacket() {
		// The password field is final, so this check gives the same answer here and in
		// handleResponse.
		if (StringPrefixCheck.isNullOrPrefixed(password)) {
			return session.buildGetInfoPacket(password, address);
		}

		return session.buildSetInfoPacket(password, address, 0);
	}

	@Override
	public void onResponse() {
			searchCallBack.onSuccess(alarmDevices);
	}

	private synchronized void handleResponse(byte[] data) {
		if (StringPrefixCheck.isNullOrPrefixed(password)) {
			parseDeviceList(data);
		} else {
			parseDevices(data);
		}

	}

	// 整个列表在一个包中返回
	private void parseDeviceList(byte[] data) {
		int recCount = ByteUtils.readIntAt(data, 16);
		// Negative counts map to errors: -1 becomes -2, -2 becomes -10 and any other negative
		// becomes -4.
		if (recCount == -1) {
			fail(-2);
			return;
		}
		if (recCount == -2) {
			fail(-10);
			return;
		}
		if (recCount < 0) {
			fail(-4);
			return;
		}

		if (alarmDevices != null)
			alarmDevices.clear();
		// Records are 16 bytes long and start at offset 20, so record i ends at 36 + 16·i, and a
		// count larger than the data allows is cut short. For example, with recCount 3 and 60
		// bytes of data, only records 0 and 1 are read.
		for (int i = 0; i < recCount && 36 + i * 16 <= data.length; i++) {
			AlarmDevice alarmDevice = new AlarmDevice();
			alarmDevice.setDevID(ByteUtils.readIntAt(data, 20+i*16));// 设备ID
			alarmDevice.setIntoDelay(ByteUtils.readIntAt(data, 24+i*16));// 布防延时
			alarmDevice.setAlarmDelay(ByteUtils.readIntAt(data, 28+i*16));// 警号延时
			alarmDevice.setAlarmType(ByteUtils.readIntAt(data, 32 +i*16));// 警号类型
			alarmDevices.add(alarmDevice);
		}
		
		// An empty list (recCount 0) still reaches this call and is reported as the result.
		fail(0);

	}

	// 列表分多个包返回，按序号收集
	private void parseDevices(byte[] data) {
		// Both values are 16-bit little-endian: bytes 16 and 17 give the page total, and bytes 18
		// and 19 give the page number, counted from 1.
		short recNum = ByteUtils.toShortLE(data[16], data[17]);// 总数量
		short packetID = ByteUtils.toShortLE(data[18], data[19]);// 当前序号
		
		int recCount = ByteUtils.readIntAt(data, 20);
		if (recCount == -1) {
			fail(-2);
			return;
		}
		if (recCount == -2) {
			fail(-10);
			return;
		}
		if (recCount < 0) {
			fail(-4);
			return;
		}

		// Pages numbered above the total, or below 1, are dropped without reporting a failure.
		if (recNum < packetID)// 出错
			return;

		if (packetID < 1)// 序号有问题
			return;

		// The total is set again from every accepted page, so the last page read decides it.
		setPartCount(recNum);// 上报总包数
		List<AlarmDevice> packetDevices = new ArrayList<AlarmDevice>();
		// These are the same 16-byte records as in parseDeviceList, shifted by 4 bytes for the
		// page header, so record i ends at 40 + 16·i.
		for (int i = 0; i < recCount && 40 + i * 16 <= data.length; i++) {
			AlarmDevice alarmDevice = new AlarmDevice();
			alarmDevice.setDevID(ByteUtils.readIntAt(data, 24+i*16));// 设备ID
			alarmDevice.setIntoDelay(ByteUtils.readIntAt(data, 28+i*16));// 布防延时
			alarmDevice.setAlarmDelay(ByteUtils.readIntAt(data, 32+i*16));// 警号延时
			alarmDevice.setAlarmType(ByteUtils.readIntAt(data, 36 +i*16));// 警号类型
			packetDevices.add(alarmDevice);
		}
		
		putResult(packetID, packetDevices);// 放入结果集
		// The collected pages become the result and end the request only when allPartsReceived() returns
		// true.
		if (allPartsReceived()) {
			
			alarmDevices = collectResults();
			fail(0);
		}

	}
}
