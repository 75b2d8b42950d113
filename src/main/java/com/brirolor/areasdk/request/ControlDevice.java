/*
 * Sends one control command for a device identified by ID and unit code, then matches the reply by
 * a tag. buildPacket draws a fresh tag from UdpProtocol.timeSuffix into packetTag before building.
 * handleResponse, fed by type-20 messages, acts only on replies that carry that tag at offset 12.
 * It maps the reply status at offset 28 to a result code and also keeps it, and onResponse passes
 * it to controlCallBack.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.protocol.UdpProtocol;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.sdk.callback.ControlDeviceCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 控制设备
 */
public class ControlDevice extends BaseRequest implements EventListener {
	@Override
	public void onMessage(Message message) {
		int what = message.type;
		if (what == 20) {
			handleResponse(((ReceivedData) message.getPayload()).getData());
			return;
		}
	}

	private final String password;
	private final String address;
	private final int devID;
	private final int unitCode;
	private int command = 0;
	/**
	 * Holds the last status read from a reply at offset 28; onResponse reports this value.
	 */
	private int status;
	/**
	 * Holds the tag of the most recent packet. Because buildPacket overwrites it, only replies to
	 * the latest build are accepted.
	 */
	private int packetTag;

	private ControlDeviceCallBack controlCallBack;

	/**
	 * @param password
	 *            密码
	 * @param address
	 *            本地地址
	 * @param devID
	 *            设备ID
	 * @param unitCode
	 *            机组码
	 * @param command
	 *            空调控制命令
	 * @param outms
	 *            超时时间
	 */
	public ControlDevice(AreaService areaService, String server, int port, String password, String address,
			                       int devID, int unitCode, int command, long outms, ControlDeviceCallBack callBack) {
		super(areaService, server, port, outms, callBack);
		this.password = password;
		this.address = address;
		this.devID = devID;
		this.unitCode = unitCode;
		this.command = command;
		this.controlCallBack = callBack;
	}

	@Override
	public void onResponse() {
		controlCallBack.onSuccess(status);
	}

	@Override
	protected boolean canSend() {
		if (controlCallBack != null) {
			// Fails only when both values are non-positive: devID 0 with unitCode 5 passes, while
			// devID 0 with unitCode 0 fails with -3. With no callback the check is skipped and
			// sending is allowed.
			if (devID <= 0 && unitCode <= 0) { // 检测设备ID或者机组码
				controlCallBack.onFail(-3, "devID or unitCode cannot <= 0");
				return false;
			}
		}
		return true;
	}

	/**
	 * 先获取唯一标识 再发送控制
	 */

	@Override
	public byte[] buildPacket() {
		packetTag = UdpProtocol.timeSuffix();
		Log.d(tag, "sendUdpData: tag="+packetTag);
		
		// The same tag value is passed for both tag arguments of the packet.
		return session.buildControlDevicePacket(address, devID, unitCode, password, command, packetTag, packetTag);
	}

	private synchronized void handleResponse(byte[] data) {
		int replyTag = ByteUtils.readIntAt(data, 12);
		int replyDevID= ByteUtils.readIntAt(data, 20);
		status = ByteUtils.readIntAt(data, 28);// 返回的状态
		Log.d(tag, "dealRespondData: tag="+replyTag);
		Log.d(tag, "dealRespondData: devID="+replyDevID);
		Log.d(tag, "dealRespondData: status="+status);
		// 只接受自己标识
		if (replyTag == packetTag) {
			// Statuses -4, -3, -2 and -1 map to -18, -2, -7 and -6. Any other status, for example
			// 1, is passed as 0, the code the other handlers mark as success.
			switch (status) {
			case -4:
				fail(-18);
				break;
			case -3:
				fail(-2);
				break;
			case -2:
				fail(-7);
				break;
			case -1:
				fail(-6);
				break;
			default:
				fail(0);
				break;
			}
		}

	}
}
