/*
 * Fetches the area's scene list in numbered packets and returns it with a total through a
 * SearchSceneCallBack. Each type 4 message is checked for a valid index. It is then parsed in one
 * of two layouts, chosen by StringPrefixCheck.isNullOrPrefixed on the area code, and the parsed
 * scenes are handed to the ListRequest base by packet index. When the base reports every part
 * received, its collected list replaces scenes and fail(0) ends the task.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.ListRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.Scene;
import com.brirolor.areasdk.sdk.callback.SearchSceneCallBack;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.CharsetUtils;
import com.brirolor.areasdk.util.StringPrefixCheck;

import java.util.ArrayList;
import java.util.List;

public class SearchSceneTask extends ListRequest<Scene> {

	private final String token;
	private final String areaCode;
	
	/**
	 * Set only from packets in the layout that carries a total; in the other layout it stays at 0.
	 */
	private int total; 
	
	private SearchSceneCallBack searchCallback;
	
	private List<Scene> scenes = new ArrayList<Scene>();

	public SearchSceneTask(AreaService service, String host, int port, String areaCode, String token,long timeout,
			SearchSceneCallBack listener) {
		super(service, host, port,timeout, listener);
		this.areaCode = areaCode;
		this.token = token;
		this.searchCallback = listener;
	}

	private synchronized void handleResponse(byte[] bs) {
		int packetCnt = ByteUtils.toShortLE(bs[20], bs[21]);
		int packetIdx = ByteUtils.toShortLE(bs[22], bs[23]);

		System.out.println(tag + ": receiveData.length  = " + bs.length);
		System.out.println(tag + ": 解析局域网情景列表,总包数: " + packetCnt);
		System.out.println(tag + ": 解析局域网情景列表,包索引: " + packetIdx);
		System.out.println(tag + ": device data [ packetCnt " + packetCnt + " packetIdx " + packetIdx);
		if (packetCnt < packetIdx || packetIdx < 1) {
			return;
		}
		
		boolean isThirdArea=StringPrefixCheck.isNullOrPrefixed(areaCode);
		int count=0;
		// The non-prefixed layout has a 4-byte total at 24 and the count at 28, which pushes every
		// record four bytes later than in the prefixed layout, where the count is at 24.
		if (!isThirdArea) {
			this.total=ByteUtils.readIntAt(bs, 24);
			count=ByteUtils.readIntAt(bs, 28);
		}else{
			count = ByteUtils.readIntAt(bs, 24);
		}
		System.out.println(tag + ": 解析局域网情景列表，数量为: " + count);
		if (count == -1) {
			fail(-2);
			return;
		} else if (count < 0) {
			fail(-4);
			return;
		}
		// The part count is set on every accepted packet from that packet's own header.
		super.setPartCount(packetCnt);
		List<Scene> packetScenes = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			try {
				Scene scene = new Scene();

				String name;
				int sceneID;
				
				// 20-byte records: 4-byte scene id followed by a 16-byte name
				int offset = 20 * i;
				// The ID is at 32 and the name at 36 in the layout with a total, or at 28 and 32
				// without. For record 1 with a total, the name spans bytes 56 to 71, so the packet
				// must be at least 72 bytes long.
				if (offset + (isThirdArea ? 48 : 52) > bs.length) {
					break;
				}
				int offsetNew=32;
				
				if (isThirdArea) {
					offsetNew=28;
				}
				sceneID = ByteUtils.readIntAt(bs, offset + offsetNew);
				scene.setSceneID(sceneID);
				
				offsetNew=32;
				if (!isThirdArea) {
					offsetNew=36;
				}
				name = new String(bs, offset + offsetNew, 16,CharsetUtils.charsetFor(areaCode)).trim();
				scene.setName(name);
				
				packetScenes.add(scene);
			} catch (Exception e) {
				// A record that fails to parse is skipped, and the others are still added.
				e.printStackTrace();
			}
		}

		super.putResult(packetIdx, packetScenes);
		if (super.allPartsReceived()) {
			scenes = super.collectResults();
			fail(0);
		}

	}

	@Override
	public void onMessage(Message event) {
		if (event.type == 4) {
			ReceivedData data = (ReceivedData) event.getPayload();
			handleResponse(data.getData());

		}
	}

	@Override
	public byte[] buildPacket() {
		return session.buildGetScenePacket(token, 0);
	}
	
	@Override
	public void onResponse() {
		searchCallback.onSuccess(scenes,total);
	}

}
