/*
 * Sets a count for a device. canSend requires a positive deviceID and count, buildPacket uses
 * session.buildSetDoorPacket, and handleResponse decodes type-45 replies. onResponse reports
 * success to countCallBack without data.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.sdk.callback.SetCenterAirCountCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 配置中央空调路数
 */
public class SetCenterAirCount extends BaseRequest implements EventListener {
	private final String address;
	private final String password;
	private final int deviceID;
	private final int count;
	private final SetCenterAirCountCallBack countCallBack;

	public SetCenterAirCount(AreaService areaService, String server, int port, String password, String address,
							 int deviceID, int count, long outms, SetCenterAirCountCallBack callBack) {
		super(areaService,server, port, outms, callBack);
		this.password = password;
		this.address = address;
		this.deviceID = deviceID;
		this.count = count;
		countCallBack = callBack;
	}

	@Override
	public void onMessage(Message message) {
		if (message.type == 45) {
			handleResponse(((ReceivedData)message.getPayload()).getData());
		}

	}

	@Override
	protected boolean canSend() {
		if (countCallBack != null) {
			// With no callback neither check runs and the request is allowed.
			if (deviceID <= 0) { // 检测
				countCallBack.onFail(-3, "deviceID cannot <= 0 ");
				return false;
			}

			if (count <= 0) { // 检测
				countCallBack.onFail(-3, "count cannot <= 0 ");
				return false;
			}
		}
		return true;
	}

	@Override
	public byte[] buildPacket() {
		return session.buildSetDoorPacket(password, address, deviceID, count);
	}

	@Override
	public void onResponse() {
		countCallBack.onSuccess();
	}

	private synchronized void handleResponse(byte[] data) {
		// 0 is success, 2 maps to -17, -1 maps to -2 and every other value maps to -4, so each
		// reply yields a code.
		switch (ByteUtils.readIntAt(data, 16)) {
		case 0:
			fail(0);
			break;

		case 2:
			fail(-17);
			break;

		case -1:
			fail(-2);
			break;

		default:
			fail(-4);
			break;
		}

	}

}
