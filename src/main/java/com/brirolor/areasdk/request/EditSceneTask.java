/*
 * Updates an existing scene's name and reports the outcome through an EditSceneCallBack. canSend
 * requires a scene, a positive scene ID and a name that passes validate for the area code.
 * buildPacket sends the ID and name through buildSetAlarmNamePacket with mode 1, the builder
 * DeleteSceneTask uses with mode 2. Replies arrive as message type 11 and handleResponse acts on
 * codes 2, 3 and -1.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.Scene;
import com.brirolor.areasdk.sdk.callback.EditSceneCallBack;
import com.brirolor.areasdk.util.ByteUtils;

public class EditSceneTask extends TextRequest implements EventListener {

	private final String token;
	private final String areaCode;
	private final Scene scene;

	private EditSceneCallBack editCallback;

	public EditSceneTask(AreaService service, String host, int port, String areaCode, String token, Scene scene, long timeout,
			EditSceneCallBack listener) {
		super(service, host, port, timeout, listener);
		this.areaCode = areaCode;
		this.token = token;
		this.scene = scene;
		this.editCallback = listener;
	}

	private synchronized void handleResponse(byte[] bs) {
		int resultCode = ByteUtils.readIntAt(bs, 16);
		// Code 2 maps to status 0, 3 to -4 and -1 to -2; codes 4 and 5, used by DeleteSceneTask on
		// the same message type, fall through untouched.
		switch (resultCode) {
		case 2:
			fail(0);
			break;
		case 3:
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
		if (null != editCallback) {
			if (null == scene) {
				editCallback.onFail(-3, "room cannot be null");
				return false;
			} else {
				String name = scene.getName();
				int sceneID = scene.getSceneID();

				// The ID is checked before the name, so a scene with both a bad ID and a bad name
				// reports -3, not -16.
				if (sceneID <= 0) {
					editCallback.onFail(-3, "sceneID cannot <= 0");
					return false;
				} else if (!validate(areaCode, name)) {
					editCallback.onFail(-16, "sceneName's bytes length must > 0 and <= " + maxLength);
					return false;
				}
			}

		}
		return true;
	}

	@Override
	public byte[] buildPacket() {
		return session.buildSetAlarmNamePacket(areaCode, token, 1, scene.getSceneID(), scene.getName());
	}

	@Override
	public void onResponse() {
		editCallback.onSuccess();
	}

}
