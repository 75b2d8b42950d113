/*
 * Fetches all timed tasks in one reply. buildPacket asks session.buildDeletePacket for the request
 * bytes. handleResponse, fed by type-5 messages, reads a count at offset 16 followed by 64-byte
 * task records into timedTasks, which onResponse passes to searchCallBack. The name is decoded
 * with a charset chosen from the password, and the cycle is cut to the 7 characters EditTimedTask
 * sends.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.sdk.bean.TimedTask;
import com.brirolor.areasdk.sdk.callback.SearchTimedTaskCallBack;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.CharsetUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询定时任务列表
 */
public class SearchTimedTask extends BaseRequest {
	private SearchTimedTaskCallBack searchCallBack;
	/**
	 * Tasks are only appended to this list and it is never cleared, so a second reply adds to the
	 * first one's tasks.
	 */
	private List<TimedTask> timedTasks = new ArrayList<TimedTask>();
	private final String password;
	private final String address;
	public SearchTimedTask(AreaService areaService, String server, int port, String password,
			                         String address, long outms, SearchTimedTaskCallBack callBack) {
		super(areaService, server, port, outms, callBack);
		this.password = password;
		this.address = address;
		searchCallBack = callBack;
	}

	@Override
	public void onMessage(Message message) {
		int what = message.type;
		if (what == 5) {
			handleResponse(((ReceivedData) message.getPayload()).getData());
			return;
		}
	}
	
	@Override
	public void onResponse() {
		searchCallBack.onSuccess(timedTasks);
	}
	
	private synchronized void handleResponse(byte[] data) {
		int recCount = ByteUtils.readIntAt(data, 16);
		// A count of -1 maps to -2, and any other negative count maps to -4.
		if (recCount == -1) {
			fail(-2);
			return;
		} else if (recCount < 0) {
			fail(-4);
			return;
		}
		// 每条任务占64字节
		for (int i = 0; i < recCount && 84 + 64 * i <= data.length; i++) {
			TimedTask tmpRes = new TimedTask();

			int tk = 20 + i * 64;
			int taskid = ByteUtils.readIntAt(data, tk);// 任务ID
			String taskName = null;
			try {
				// Reads a fixed 36-byte name and trims it; the name stays null if the charset is
				// unsupported.
				taskName = new String(data, 24 + 64 * i, 36, CharsetUtils.charsetFor(password)).trim();// 任务名称
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			int status = ByteUtils.readIntAt(data, 60 + 64 * i);// 任务状态
			int h = ByteUtils.readIntAt(data, 64 + 64 * i);// 小时
			// An hour of -1 drops the task from the list, and the loop still moves on to the next
			// record.
			if (h == -1)
				continue;
			int m = ByteUtils.readIntAt(data, 68 + 64 * i);// 分
			int s = ByteUtils.readIntAt(data, 72 + 64 * i);// 秒
			String cyclic = ByteUtils.toBinaryString(data[76 + 64 * i]);// 周期
			int sceneID = ByteUtils.readIntAt(data, 80+ 64 * i);// 场景ID
			tmpRes.setTaskId(taskid);
			tmpRes.setTaskName(taskName);
			tmpRes.setStatus(status);
			tmpRes.setH(h);
			tmpRes.setM(m);
			tmpRes.setS(s);
			// Drops the last character of the binary string, undoing the "0" that EditTimedTask
			// appends; for example, "10101000" gives "1010100".
			tmpRes.setCyclic(cyclic.substring(0, cyclic.length()-1));
			tmpRes.setSceneID(sceneID);
			timedTasks.add(tmpRes);
		}
		fail(0);
	}
	
	@Override
	public byte[] buildPacket() {
		return session.buildDeletePacket(address, password);
	}
}
