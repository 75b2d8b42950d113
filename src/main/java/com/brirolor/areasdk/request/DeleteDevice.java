/*
 * Deletes a device. canSend checks the Device, buildPacket passes its fields to
 * session.buildScheduledPacket with operation code 2 (EditDevice uses 1 with the same builder),
 * and handleResponse decodes type-6 replies. On success, onResponse calls
 * deleteCallBack.onSuccess() with no data.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.callback.DeleteDeviceCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 删除设备
 */
public class DeleteDevice extends BaseRequest implements EventListener  {

	@Override
	public void onMessage(Message message) {
		int what = message.type;
		// Type 6 is also the type EditDevice listens for, and both read the result at offset 16.
		if (what == 6) {
			handleResponse(((ReceivedData) message.getPayload()).getData());
			return;
		}
	}

	private final String password;
	private final String address;
	private final Device device;
	private DeleteDeviceCallBack deleteCallBack;

	public DeleteDevice(AreaService areaService, String server, int port, String password, String address,
						Device device, long outms, DeleteDeviceCallBack callBack) {
		super(areaService, server, port, outms, callBack);
		this.password = password;
		this.address = address;
		this.device = device;
		deleteCallBack = callBack;
	}

	@Override
	protected boolean canSend() {
		if (deleteCallBack != null) {
			// These checks run only when a callback is set, because each failure is reported
			// through it.
			if (device == null) {
				deleteCallBack.onFail(-3, "device cannot be null");
				return false;
			} else {
				int devID = device.getDevID();
				int unitCode = device.getUnitCode();
				// As in ControlDevice, this fails only when both the ID and the unit code are
				// non-positive.
				if (devID <= 0 && unitCode <= 0) { // 检测设备ID或者机组码
					deleteCallBack.onFail(-3, "devID or unitCode cannot <= 0");
					return false;
				}
			}
		}

		return true;

	}

	@Override
	public byte[] buildPacket() {
		return session.buildScheduledPacket(address, 2, device.getName(), device.getRoomID(), password, device.getDevID(), device.getUnitCode(), device.getDevType());
	}

	@Override
	public void onResponse() {
		deleteCallBack.onSuccess();
	}

	private synchronized void handleResponse(byte[] data) {
		// The result int at offset 16 maps as follows: -1 to -2, 0 to success and 1 to -4. Other
		// values are ignored, and no result is reported for that reply.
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
