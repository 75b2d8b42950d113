/*
 * Sends a device ID and a scene ID to the area and reports the device's answer through an
 * EditScenePanelCallBack. canSend requires both IDs to be nonzero. buildPacket passes them with
 * the token and area code to buildGetLogPacket. Type 47 replies go to handleResponse, which maps
 * the code at byte 16 to a status for fail.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.EditScenePanelCallBack;
import com.brirolor.areasdk.util.ByteUtils;

public class EditScenePanelTask extends TextRequest implements EventListener {

	private final String token;
	private final String areaCode;
	private final int deviceId;
	private final int sceneId;

	private EditScenePanelCallBack panelCallback;

	public EditScenePanelTask(AreaService service, String host, int port, String areaCode, String token,int deviceId,int sceneId, long timeout,
			EditScenePanelCallBack listener) {
		super(service, host, port, timeout, listener);
		this.areaCode = areaCode;
		this.token = token;
		this.deviceId = deviceId;
		this.sceneId = sceneId;
		this.panelCallback = listener;
	}

	
	private synchronized void handleResponse(byte[] data) {
		// Code 0 maps to status 0, 1 to -4 and -1 to -2; other codes are ignored.
		int result = ByteUtils.readIntAt(data, 16);
		
		switch (result) {
		case 0:
			fail(0);
			break;
		case 1:
			fail(-4);
			break;
		case -1:
			fail(-2);
			break;
		}
	}

	@Override
	public void onMessage(Message event) {
		if (event.type == 47) {
			ReceivedData data = (ReceivedData) event.getPayload();
			handleResponse(data.getData());
		}
	}

	@Override
	protected boolean canSend() {
		if (null != panelCallback) {
			// Only zero is rejected here, so a negative device or scene ID passes; with no
			// callback neither ID is checked.
			if (deviceId == 0) {
				panelCallback.onFail(-3, "deviceID cannot be null");
				return false;
			}
			else if (sceneId == 0) {
				panelCallback.onFail(-3, "sceneID cannot be null");
				return false;
			}
		}
		return true;
	}

	@Override
	public byte[] buildPacket() {
		return session.buildGetLogPacket(token, areaCode, deviceId, sceneId);
	}

	@Override
	public void onResponse() {
		panelCallback.onSuccess();
	}

}
