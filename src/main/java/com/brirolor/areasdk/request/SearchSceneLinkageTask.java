/*
 * Reads the linkage entries of one scene and returns them through a SearchSceneLinkageCallBack.
 * Replies arrive as type 15 messages split into numbered packets. handleResponse parses each
 * packet's records into the shared linkages list and marks its index in linkageReceived. When
 * every index is marked, fail(0) ends the task and onResponse hands over the collected list, with
 * each entry tagged with the requested scene ID.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.SceneLinkage;
import com.brirolor.areasdk.sdk.callback.SearchSceneLinkageCallBack;
import com.brirolor.areasdk.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SearchSceneLinkageTask extends BaseRequest {

	private Timer timer2;

	private final String token;
	private final String areaCode;
	private final int sceneId;

	/**
	 * Holds one flag per packet, indexed by packetIdx - 1, and is sized from the packet count of
	 * the first accepted packet.
	 */
	private boolean[] linkageReceived;
	private List<SceneLinkage> linkages = new ArrayList<SceneLinkage>();

	private SearchSceneLinkageCallBack searchCallback;

	public SearchSceneLinkageTask(AreaService service, String host, int port, String areaCode, String token, int sceneId,
			long timeout, SearchSceneLinkageCallBack listener) {
		super(service, host, port,timeout, listener);
		timer2 = null;
		this.areaCode = areaCode;
		this.token = token;
		this.sceneId = sceneId;
		this.searchCallback = listener;
	}

	private synchronized void handleResponse(byte[] bs) {
		// Packet count and index sit at bytes 16 to 19 here, not at 20 to 23 as in the device and
		// scene lists.
		int packetCnt = ByteUtils.toShortLE(bs[16], bs[17]);
		int packetIdx = ByteUtils.toShortLE(bs[18], bs[19]);

		Log.d("TimeSceneSearchTask", "packetCnt " + packetCnt + " packetIdx " + packetIdx);

		int count = ByteUtils.readIntAt(bs, 24);
		// The count is checked before the packet index, so a count of -1 ends the task with -2
		// even on a packet whose index would be rejected.
		if (count == -1) {
			fail(-2);
			return;
		} else if (count < 0) {
			fail(-4);
			return;
		}

		if (packetCnt < packetIdx || packetIdx < 1) {
			return;
		}

		// A repeated index returns before parsing, so its records are not added to linkages twice.
		if (linkageReceived == null) {
			linkageReceived = new boolean[packetCnt];
		} else if (linkageReceived[packetIdx - 1])
			return;

		for (int i = 0; i < count; i++) {
			try {
				SceneLinkage linkage = new SceneLinkage();

				int deviceID;
				int remoteID;
				int status;
				int time;

				linkage.setSceneID(sceneId);

				// each linkage record takes 20 bytes
				final int offset = 20 * i;
				// Records are 20 bytes from byte 28: device ID, remote ID, status and time, four
				// bytes each. Record 3 has offset 60 and needs at least 104 bytes.
				if (offset + 44 > bs.length) {
					break;
				}
				deviceID = ByteUtils.readIntAt(bs, offset + 28);
				linkage.setDeviceID(deviceID);

				remoteID = ByteUtils.readIntAt(bs, offset + 32);
				linkage.setRemoteID(remoteID);

				status = ByteUtils.readIntAt(bs, offset + 36);
				linkage.setStatus(status);

				time = ByteUtils.readIntAt(bs, offset + 40);
				linkage.setTime(time);

				linkages.add(linkage);

				Log.d("TimeSceneSearchTask", linkage.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The packet is marked received even if some or all of its records were skipped.
		linkageReceived[packetIdx - 1] = true;
		if (allReceived()) {
			fail(0);
		}

	}

	private boolean allReceived() {
		for (boolean received : linkageReceived) {
			if (!received)
				return false;
		}
		return true;
	}

	@Override
	public void onMessage(Message event) {
		if (event.type == 15) {
			ReceivedData data = (ReceivedData) event.getPayload();
			handleResponse(data.getData());
		}
	}

	@Override
	protected boolean canSend() {
		// The scene ID is checked whether or not a callback is set; the callback is told only when
		// present.
		if (sceneId <= 0) {
			if (null != searchCallback)
				searchCallback.onFail(-3, "SceneID cannot <= 0");
			return false;
		}
		return true;
	}

	@Override
	public byte[] buildPacket() {
		return session.buildGetRecordPacket(areaCode, token, 0, sceneId);
	}

	@Override
	public void onResponse() {
		searchCallback.onSuccess(linkages);
	}

}
