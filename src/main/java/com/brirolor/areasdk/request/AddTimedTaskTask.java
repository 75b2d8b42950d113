/*
 * Sends one timed-task record for an area and reports the device's answer through an
 * AddTimedTaskCallBack. Before sending, canSend checks the task name, the seven-character cyclic
 * string and the scene ID. buildPacket then packs those fields with the token and area code.
 * onMessage routes type 12 replies to handleResponse, which turns the reply code at byte 16 into a
 * status passed to fail, and onResponse reports success to the same callback.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.TimedTask;
import com.brirolor.areasdk.sdk.callback.AddTimedTaskCallBack;
import com.brirolor.areasdk.util.ByteUtils;

public class AddTimedTaskTask extends TextRequest implements EventListener {

	private final String token;
	private final String areaCode;
	private final TimedTask timedTask;

	private AddTimedTaskCallBack addCallback;

	public AddTimedTaskTask(AreaService service, String host, int port, String areaCode, String token,TimedTask timedTask,long timeout,
			AddTimedTaskCallBack listener) {
		super(service, host, port,timeout, listener);
		this.areaCode = areaCode;
		this.token = token;
		this.timedTask = timedTask;
		this.addCallback = listener;
	}

	private synchronized void handleResponse(byte[] data) {
		// Reply code 0 maps to status 0, 1 to -4 and -1 to -2; any other code calls nothing and
		// leaves the task as it was.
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
		if (event.type == 12) {
			ReceivedData data = (ReceivedData) event.getPayload();
			handleResponse(data.getData());
		}
	}

	@Override
	protected boolean canSend() {
		// Checks run only when a callback is set; with no callback the method returns true without
		// looking at the task. Every rejection uses -3 except the name length check, which uses
		// -16.
		if (null != addCallback) {
			if (null == timedTask) {
				addCallback.onFail(-3, "timedTask cannot be null");
				return false;
			} else {
				String taskName = timedTask.getTaskName();
				String cyclic = timedTask.getCyclic();
				int sceneId = timedTask.getSceneID();

				 if (!validate(areaCode, taskName)) {
					addCallback.onFail(-16, "taskName's bytes length must > 0 and <= " + maxLength);
				    return false;
				} else if (cyclic == null || cyclic.length() != 7) {
					addCallback.onFail(-3, "cyclic.length must be 7");
					return false;
				} else if (sceneId <= 0) {
					addCallback.onFail(-3, "sceneID cannot <= 0");
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public byte[] buildPacket() {
		// Only the first of the four bytes carries data; the other three stay zero.
		byte[] cyclic = new byte[4];
		// Appending "0" makes the seven cyclic characters eight long, so "1010101" is passed to
		// parseBinaryByte as "10101010".
		cyclic[0] = ByteUtils.parseBinaryByte(timedTask.getCyclic() + "0");
		return session.buildPasswordPacket(token, 0, timedTask.getTaskName(), 0, 
				timedTask.getStatus(), timedTask.getH(), timedTask.getM(), timedTask.getS(), cyclic, timedTask.getSceneID(),areaCode);
	}
	
	
	@Override
	protected int getMaxLength(){
		// Overrides the base class length limit with 36 bytes.
		return 9*4;
	}

	@Override
	public void onResponse() {
		addCallback.onSuccess();
	}

}
