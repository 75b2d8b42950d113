/*
 * Asks the device to delete one scene and reports the outcome through a DeleteSceneCallBack.
 * canSend rejects a scene ID of zero or below. buildPacket sends the ID through
 * buildSetAlarmNamePacket with mode 2 and a fixed "1" as the last argument, and handleResponse
 * decodes type 11 replies.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.callback.DeleteSceneCallBack;
import com.brirolor.areasdk.util.ByteUtils;

public class DeleteSceneTask extends BaseRequest implements EventListener {

	private final String token;
	private final String areaCode;
	private final int sceneId;

	private DeleteSceneCallBack deleteCallback;

	public DeleteSceneTask(AreaService service, String host, int port, String areaCode, String token, int sceneId, long timeout,
			DeleteSceneCallBack listener) {
		super(service, host, port, timeout, listener);
		this.areaCode = areaCode;
		this.token = token;
		this.sceneId = sceneId;
		this.deleteCallback = listener;
	}

	private synchronized void handleResponse(byte[] bs) {
		// Code 4 maps to status 0, 5 to -4 and -1 to -2; EditSceneTask listens to the same type 11
		// but acts on 2 and 3, so each task ignores the other's codes.
		int resultCode = ByteUtils.readIntAt(bs, 16);
		switch (resultCode) {
		case 4:
			fail(0);
			break;
		case 5:
			fail(-4);
			break;
		case -1:
			fail(-2);
			break;

		}
	}

	@Override
	public void onMessage(Message event) {
		if (event.type == 11) {
			ReceivedData data = (ReceivedData) event.getPayload();
			handleResponse(data.getData());
		}
	}

	@Override
	protected boolean canSend() {
		// With no callback the check is skipped and the method returns true.
		if (null != deleteCallback) {
			if (sceneId <= 0) {
				deleteCallback.onFail(-3, "sceneID  cannot <= 0");
				return false;
			}
		}
		return true;
	}

	@Override
	public byte[] buildPacket() {
		return session.buildSetAlarmNamePacket(areaCode, token, 2, sceneId, "1");
	}

	@Override
	public void onResponse() {
		deleteCallback.onSuccess();
	}

}
