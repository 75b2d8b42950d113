package com.alibaba.wsf.client.android;

import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.task.IRelationshipJudge;

import java.io.InputStream;
import java.util.Map;

/**
 * What a client is built from: where and how it connects, how it encodes, and who it reports to.
 */
public interface IAliServiceClientConfig {

	String getHost();

	/**
	 * "simple", "http" or "simpletcp".
	 */
	String getProtocol();

	IMarshaller getMarshaller();

	ISecretKeyGennerator getSecretKeyGennerator();

	int[] getHeatbeatInterval();

	ILoginListener getLoginListener();

	IDownstreamCommandListener getDownstreamCommandListener();

	IDisconnectCommandListener getDisconnectCommandListener();

	boolean enableChallengeCode();

	boolean enableSSL();

	String getTempWorkPath();

	Map<String, Object> getExtendParams();

	ISessionStateListener getSessionStateListener();

	InputStream certFileStream();

	String getLogLevel();

	IRelationshipJudge getRelationshipJudge();
}
