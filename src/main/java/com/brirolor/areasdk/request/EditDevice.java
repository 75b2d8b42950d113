/*
 * Edits a device by sending its fields with session.buildScheduledPacket and operation code 1,
 * after canSend validates them. The class extends TextRequest, whose validate, given the password
 * and the name, decides whether the name is accepted; a rejected name is reported as -16 together
 * with maxLength. handleResponse decodes type-6 replies, and onResponse reports success without
 * data.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.callback.EditDeviceCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 编辑设备
 */
public class EditDevice extends TextRequest implements EventListener {
	@Override
	public void onMessage(Message message) {
		int what = message.type;
		if (what == 6) {
			handleResponse(((ReceivedData) message.getPayload()).getData());
			return;
		}
	}

	private final String password;
	private final String address;
	private final Device device;
	private EditDeviceCallBack editCallBack;

	public EditDevice(AreaService areaService, String server, int port, String password,
					  String address, Device device, long outms, EditDeviceCallBack callBack) {
		super(areaService, server, port, outms, callBack);
		this.password = password;
		this.address = address;
		this.device = device;
		editCallBack = callBack;
	}

	@Override
	protected boolean canSend() {
		if (editCallBack != null) {
			if (device == null) {
				editCallBack.onFail(-3, "device cannot be null");
				return false;
			} else {
				String deviceName = device.getName();// 设备名称
				int devID = device.getDevID();// 设备ID
				short roomID = device.getRoomID();// 房间ID
				int unitCode = device.getUnitCode();// 机组码
				int devType = device.getDevType();// 设备类型

				// Unlike DeleteDevice, this rejects only zero, and only when both values are zero;
				// negative values pass.
				if (devID == 0 && unitCode == 0) {// 设备ID和机组码不能都为0
					editCallBack.onFail(-3, "devID or unitCode cannot be zero");
					return false;
				}

				// The name check runs before the room and type checks, so a bad name is reported
				// as -16 even if those fields are also zero.
				if (!validate(password, deviceName)) {// 设备名称的验证
					editCallBack.onFail(-16, "deviceName's bytes length must > 0 and <= " + maxLength);
					return false;
				}

				// Only an exact zero is rejected for the room ID and for the device type.
				if (roomID == 0) {// 房间ID不能为0
					editCallBack.onFail(-3, "roomID cannot be zero");
					return false;
				}

				if (devType == 0) {// 设备类型不能为0
					editCallBack.onFail(-3, "devType cannot be zero");
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public void onResponse() {
		editCallBack.onSuccess();
	}

	@Override
	public byte[] buildPacket() {
		return session.buildScheduledPacket(address, 1, device.getName(), device.getRoomID(), password, device.getDevID(), device.getUnitCode(), device.getDevType());
	}

	private synchronized void handleResponse(byte[] data) {

		// Uses the same mapping as DeleteDevice: -1 to -2, 0 to success and 1 to -4. Other values
		// are ignored.
		switch (ByteUtils.readIntAt(data, 16)) {
		case -1:
			fail(-2);
			break;

		case 0:
			fail(0);// 成功
			break;

		case 1:
			fail(-4);
			break;
		default:
			break;
		}
	}
}
