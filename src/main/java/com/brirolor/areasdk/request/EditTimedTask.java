/*
 * Edits a timed task. canSend validates the name, cycle and scene, buildPacket packs the task with
 * session.buildPasswordPacket and operation code 1, and handleResponse decodes type-12 replies.
 * The 7-character cycle string becomes one byte of a 4-byte array, the reverse of how
 * SearchTimedTask reads it. getMaxLength sets the name limit to 36, the width of the name field
 * SearchTimedTask reads.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.TextRequest;
import com.brirolor.areasdk.sdk.bean.TimedTask;
import com.brirolor.areasdk.sdk.callback.EditTimedTaskCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 编辑定时任务
 */
public class EditTimedTask extends TextRequest implements EventListener {
	@Override
	public void onMessage(Message message) {
		int what = message.type;
		if (what == 12) {
			handleResponse(((ReceivedData) message.getPayload()).getData());
			return;
		}
	}
	
	private final String password;
	private final String address;
	private final TimedTask timedTask;
	private EditTimedTaskCallBack editCallBack;
	public EditTimedTask(AreaService areaService, String server, int port, String password,
			                       String address, TimedTask timedTask, long outms, EditTimedTaskCallBack callBack) {
		super(areaService, server, port, outms, callBack);
		this.password = password;
		this.address = address;
		this.timedTask = timedTask;
		editCallBack = callBack;
	}
	
	@Override
	public void onResponse() {
		editCallBack.onSuccess();
	}
	
	/**
	 * 检测前置条件
	 */
	@Override
	protected boolean canSend() {
		// All checks are skipped when no callback is set.
		if(editCallBack!=null) {
			if(timedTask == null) {
				editCallBack.onFail(-3, "timedTask cannot be null");
				return false;
			}
			
			String cyclic = timedTask.getCyclic();// 设置周期
			int sceneId = timedTask.getSceneID();// 场景ID
			String taskName = timedTask.getTaskName();

			if (!validate(password, taskName)) {
				editCallBack.onFail(-16, "taskName's bytes length must > 0 and <= " + maxLength);
				return false;
			}
			
			// Only the length is checked; the characters are passed to parseBinaryByte as they
			// are.
			if (cyclic == null || cyclic.length() != 7) { // 周期

				editCallBack.onFail(-3, "cyclic.length must be 7");
				return false;
			}
			
			if (sceneId <= 0) { // 场景ID
				editCallBack.onFail(-3, "sceneID cannot <= 0");
				return false;
			}
		}
		return true;
	}
	
	private synchronized void handleResponse(byte[] data) {
		// Both 0 and 2 count as success, and both 1 and 3 map to -4, so this accepts more codes
		// than the device handlers do. Other values are ignored.
		switch (ByteUtils.readIntAt(data, 16)) {
		case -1:
			fail(-2);
			break;

		case 0:
		case 2:
			fail(0);// 成功
			break;

		case 1:
		case 3:
			fail(-4);
			break;

		default:
			break;
		}
	}
	@Override
	public byte[] buildPacket() {
		byte[] data = new byte[4];
		// A trailing "0" makes the 7-character cycle 8 characters long; for example, "1010100"
		// becomes "10101000". SearchTimedTask drops that last character when reading it back.
		// Bytes 1 to 3 stay zero.
		data[0] = ByteUtils.parseBinaryByte(timedTask.getCyclic()+"0");// 获取定时任务设置
		
		return session.buildPasswordPacket(address, timedTask.getTaskId(), timedTask.getTaskName(), 1, timedTask.getStatus(), timedTask.getH(), timedTask.getM(), timedTask.getS(), data, timedTask.getSceneID(), password);
	}
	@Override
	protected int getMaxLength() {
		// 36 matches the 36-byte name field that SearchTimedTask reads at offset 24 of each
		// record.
		return 36;
	}
	
}
