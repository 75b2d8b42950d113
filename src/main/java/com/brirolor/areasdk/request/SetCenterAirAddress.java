/*
 * Sends a device ID and two short addresses through session.buildSetTimerPacket after canSend
 * checks them, and decodes type-46 replies. The result int at offset 16 always maps to a code: 0
 * is success, -1 becomes -2 and any other value becomes -4, so unlike the delete handlers no reply
 * is ignored. onResponse reports success without data.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.sdk.callback.SetCenterAirAddressCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 设置设备的网络信息
 */
public class SetCenterAirAddress extends BaseRequest implements EventListener {

	private final String address;
	private final String password;
	private final int deviceID;
	private final short indoorAddress;
	private final short fromAddress;
	private final SetCenterAirAddressCallBack addressCallBack;

	public SetCenterAirAddress(AreaService areaService, String server, int port, String password,
			                         String address, int deviceID, short indoorAddress, short fromAddress, long outms,
			                         SetCenterAirAddressCallBack callBack) {
		super(areaService, server, port, outms, callBack);
		this.password = password;
		this.address = address;
		this.deviceID = deviceID;
		this.indoorAddress = indoorAddress;
		this.fromAddress = fromAddress;
		addressCallBack = callBack;
	}

	@Override
	public void onMessage(Message message) {
		if(message.type == 46){
			handleResponse(((ReceivedData)message.getPayload()).getData());
		}
	}

	@Override
	protected boolean canSend() {
		if (addressCallBack != null) {
			// The checks run only with a callback, in the order deviceID, indoorAddress,
			// fromAddress. Only the first failure is reported, and all failures use -3.
			if (deviceID <= 0) { // 检测
				addressCallBack.onFail(-3, "deviceID cannot <= 0 ");
				return false;
			}

			// Zero passes for both addresses and only negative values fail, while deviceID must be
			// positive.
			if (indoorAddress < 0) { // 检测
				addressCallBack.onFail(-3, "indoorAddress cannot <= 0 ");
				return false;
			}

			if (fromAddress < 0) { // 检测
				addressCallBack.onFail(-3, "fromAddress cannot <= 0 ");
				return false;
			}
		}
		return true;
	}

	@Override
	public byte[] buildPacket() {
		return session.buildSetTimerPacket(password, address, deviceID, indoorAddress, fromAddress);
	}

	@Override
	public void onResponse() {
		addressCallBack.onSuccess();
	}

	private synchronized void handleResponse(byte[] data) {
		switch (ByteUtils.readIntAt(data, 16)) {
		case -1:
			fail(-2);
			break;

		case 0:
			fail(0);
			break;

		default:
			fail(-4);
			break;
		}

	}

}
