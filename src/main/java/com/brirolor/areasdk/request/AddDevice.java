/*
 * Receives a device record pushed by the server rather than requesting one: send() and
 * buildPacket() do nothing, so the object must be put on the MessageBus with register() and taken
 * off with unregister(). Each type-7 message is parsed by handleResponse into a Device held in the
 * device field. onResponse passes the last parsed Device to addCallBack.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.event.MessageBus;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.callback.AddDeviceCallBack;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.CharsetUtils;

import java.io.UnsupportedEncodingException;

/**
 * 获取服务器生成的设备ID
 */
public class AddDevice extends BaseRequest implements EventListener{
	/**
	 * Holds the last Device built from a valid reply. It stays null until such a reply arrives,
	 * and a later failing reply does not clear it.
	 */
	private Device device;
	private AddDeviceCallBack addCallBack;
	
	/**
	 * Passes a null server and a zero port and timeout to the base request, because this class
	 * only listens and its send() is empty.
	 */
	public AddDevice(AreaService areaService,AddDeviceCallBack callBack) {
		super(areaService,null, 0, 0, callBack);
		addCallBack = callBack;
	}
	
	@Override
	public void send() {
		
	}
	
	
	@Override
	public void onResponse() {
		addCallBack.onSuccess(device);
	}

	@Override
	public void onMessage(Message message) {
		int what = message.type;
		if (what == 7) {
			// The payload is cast to ReceivedData without a check, so every type-7 message must
			// carry one.
			handleResponse(((ReceivedData)message.getPayload()).getData());
			return;
		}
		
	}

	private synchronized void handleResponse(byte[] data) {
		// The device is built only when the data is longer than 16 bytes and devID > 0. Otherwise
		// the reply is reported as a failure (-4) and the device field keeps its previous value.
		if (data.length > 16) {
			String devicename = null;
			// Fields are read at fixed offsets after the first 16 bytes: the ID at 16, the unit
			// code at 20, the type at 24, a 16-byte name at 28 to 43 and the room ID at 44.
			int devID = ByteUtils.readIntAt(data, 16);// 设备ID
			if (devID > 0) {
				int unitCode = ByteUtils.readIntAt(data, 20);// 机组码
				int devType = ByteUtils.readIntAt(data, 24);// 设备类型

				try {
					// If the charset is unsupported, the name stays null and the device is still
					// built.
					devicename = new String(data, 28, 16, CharsetUtils.charsetName).trim();// 设备名称
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				int roomID = ByteUtils.readIntAt(data, 44);// 房间ID
				device = new Device();
				// The room ID is read as an int and narrowed to short, so only its low 16 bits are
				// kept; for example, 65537 becomes 1.
				device.setRoomID((short) roomID);//短整型房间ID
				device.setName(devicename);
				device.setDevType(devType);
				device.setDevID(devID);
				device.setUnitCode(unitCode);
				finish(0, false);
				return;
			} 
		}
		finish(-4, false);
	}

	@Override
	public byte[] buildPacket() {
		
		return new byte[0];
	}
	
	/**
	 * 注册消息处理
	 */
	public void register(){
		MessageBus.register(this);
	}
	
	public void setCallBack(AddDeviceCallBack callBack) {
		// Both the inherited callBack and addCallBack are replaced, so onResponse reports to the
		// new callback as well.
		this.callBack = callBack;
		addCallBack = callBack;
	}
	
	/**
	 * 解除注册
	 */
	public void unregister(){
		MessageBus.unregister(this);
	}
	
	

}
