/*
 * Uploads a list of scene linkages, split into packets of up to ten, and reports the reply through
 * a SetSceneLinkageCallBack. buildPackets produces the packets through the four-argument
 * buildPacket overload, while the no-argument buildPacket returns null. handleResponse maps type
 * 14 replies to a status for fail.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.SceneLinkage;
import com.brirolor.areasdk.sdk.callback.SetSceneLinkageCallBack;
import com.brirolor.areasdk.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class SetSceneLinkageTask extends BaseRequest implements EventListener{

	private final String token;
	private final List<SceneLinkage> linkages;
	private final int areaCode;
	
	private SetSceneLinkageCallBack setCallback;
	
	/**
	 * Maximum number of linkages per packet.
	 */
	private final int packetSize = 10;
	
	public SetSceneLinkageTask(AreaService service, String host, int port, String token,int areaCode,
			List<SceneLinkage> linkages,long timeout, SetSceneLinkageCallBack listener) {
		super(service, host, port, timeout, listener);
		this.areaCode = areaCode;
		this.token = token;
		this.linkages = linkages;
		this.setCallback = listener;
	}

	private synchronized void handleResponse(byte[] data){
		// Code 0 maps to status 0, 1 to -9 and -1 to -2; other codes are ignored.
		int result = ByteUtils.readIntAt(data, 16);
		
		switch (result) {
		case 0:
			fail(0);
			break;
		case 1:
			fail(-9);
			break;
		case -1:
			fail(-2);
			break;
		}
	}
	
	private byte[] buildPacket(int packetCnt, int packetIdx, int packetSize, List<SceneLinkage> linkages) {
		return session.buildSetLinkagePacket(token, packetCnt, packetIdx, packetSize, areaCode, linkages);
	}

	@Override
	public void onMessage(Message event) {
		if(event.type == 14){
			ReceivedData data = (ReceivedData) event.getPayload();
			handleResponse(data.getData());
		}
	}

	@Override
	protected boolean canSend() {
		if (null != setCallback) {
			// A value of zero or below is rejected only when a callback is set.
			if (areaCode <= 0) {
				setCallback.onFail(-3, "sceneID cannot <= 0");
				return false;
			}
		}
		return true;
	}

	@Override
	protected byte[] buildPacket() {
		//用不上
		return null;
	}

	@Override
	public void onResponse() {
		setCallback.onSuccess();
	}

	@Override
	protected List<byte[]> buildPackets() {
		List<byte[]> bytes = new ArrayList<>();
		
		// A null or empty list still sends one packet, built by buildGetSettingsPacket from the
		// token and area code.
		if(linkages == null || linkages.size() == 0 ){
			bytes.add(session.buildGetSettingsPacket(token, areaCode));
			return bytes;
		}
		
		// Rounds up: 23 linkages give 2 full packets plus a remainder of 3, so packetCnt is 3.
		int packetCnt = linkages.size() / packetSize;
		if(linkages.size() % packetSize != 0){
			packetCnt ++;
		}
		
		for (int i = 1; i < packetCnt + 1; i++) {
			List<SceneLinkage> mLinkages = new ArrayList<>();
			
			// Packet i takes indexes (i-1)*10 up to i*10-1 and skips those past the end; with 23
			// linkages, packet 3 takes 20 to 22.
			for (int j = (i-1) * packetSize; j < i * packetSize; j++) {
				if(j < linkages.size()){
					mLinkages.add(linkages.get(j));
				}
			}
			
			// Packet indexes run from 1 to packetCnt, and the size passed is the real number in
			// this packet, so packet 3 of 23 linkages is sent with size 3 rather than 10.
			bytes.add(buildPacket(packetCnt, i, mLinkages.size(), mLinkages));
		}
		
		return bytes;
	}
	
}
