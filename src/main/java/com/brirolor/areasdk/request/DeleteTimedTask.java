/*
 * Deletes one timed task by ID. buildPacket reuses session.buildPasswordPacket with operation code
 * 2 and fixed values ("1", zeros and a zeroed 4-byte array), and handleResponse decodes type-12
 * replies. onResponse reports success to deleteCallBack without data.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.sdk.callback.DeleteTimedTaskCallBack;
import com.brirolor.areasdk.util.ByteUtils;

/**
 * 删除定时任务
 */
public class DeleteTimedTask extends BaseRequest implements EventListener {
	@Override
	public void onMessage(Message message) {
		int what = message.type;
		// Type 12 is shared with EditTimedTask, which maps the result codes differently.
		if (what == 12) {
			handleResponse(((ReceivedData) message.getPayload()).getData());
			return;
		}
	}

	private final String password;
	private final String address;
	private final int taskId;
	private DeleteTimedTaskCallBack deleteCallBack;

	public DeleteTimedTask(AreaService areaService, String server, int port,
			String password, String address, int taskId, long outms,
			DeleteTimedTaskCallBack callBack) {
		super(areaService, server, port, outms, callBack);
		this.password = password;
		this.address = address;
		this.taskId = taskId;
		deleteCallBack = callBack;
	}

	@Override
	public void onResponse() {
		deleteCallBack.onSuccess();
	}

	/**
	 * 检测前置条件
	 */
	@Override
	protected boolean canSend() {
		if (deleteCallBack != null) {
			// With no callback the taskId check is skipped.
			if (taskId <= 0) { // 任务ID
				deleteCallBack.onFail(-3, "timedTaskID  cannot <= 0");
				return false;
			}
		}
		return true;
	}

	@Override
	public byte[] buildPacket() {
		// Compared with EditTimedTask's call to the same builder, the zeros sit where the status,
		// hour, minute, second and scene ID go, and "1" sits where the task name goes.
		return session.buildPasswordPacket(address, taskId, "1", 2, 0, 0, 0, 0, new byte[4], 0, password);
		
	}

	private synchronized void handleResponse(byte[] data) {
		// The result at offset 16 maps as follows: 4 is success, 5 becomes -4 and -1 becomes -2.
		// Other values, including 0, are ignored.
		switch (ByteUtils.readIntAt(data, 16)) {
			case 4:
				fail(0);// 成功
				break;

			case 5:
				fail(-4);
				break;

			case -1:
				fail(-2);
				break;

			default:
				break;
		}
	}

}
