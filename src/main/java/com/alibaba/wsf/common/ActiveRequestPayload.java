/*
 * Encodes and decodes a request carrying a session id, a device id and an optional heartbeat
 * interval as a flat byte layout. Each id is written as a one-byte length followed by its bytes.
 * Then comes a flag byte whose low bit says whether one heartbeat byte follows. getBytes writes
 * this layout and create reads it back. The secret key is neither written nor read, so decoded
 * payloads hold null for it.
 */
package com.alibaba.wsf.common;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ActiveRequestPayload implements IPayload {
	private String sessionId;
	private String deviceId;
	private String secretKey;
	private int heartbeatInterval;

	public ActiveRequestPayload(String sessionId, String deviceId, String secretKey, int heartbeat) {
		this.deviceId = deviceId;
		this.secretKey = secretKey;
		this.sessionId = sessionId;
		this.heartbeatInterval = heartbeat;
	}

	public static ActiveRequestPayload create(byte[] bytes, String encoding) {
		try {
			ByteBuffer buff = ByteBuffer.wrap(bytes);
			String session = null;
			String deviceId = null;

			// Lengths are signed bytes, so a length of 0, or one above 127 that reads as negative,
			// leaves the field null; e.g. 5 followed by five bytes gives a five-byte session id.
			int sessionLen = buff.get();
			if (sessionLen > 0) {
				byte[] sessionIdBytes = new byte[sessionLen];
				buff.get(sessionIdBytes);
				session = new String(sessionIdBytes, encoding);
			}

			int deviceIdLen = buff.get();
			if (deviceIdLen > 0) {
				byte[] deviceIdBytes = new byte[deviceIdLen];
				buff.get(deviceIdBytes);
				deviceId = new String(deviceIdBytes, encoding);
			}

			int heartbeat = 0;

			// flag byte: lowest bit set means a heartbeat byte follows
			int flag = buff.get();
			if ((flag & 1) == 1) {
				// Read as a signed byte, so intervals above 127 come back negative.
				heartbeat = buff.get();
			}

			return new ActiveRequestPayload(session, deviceId, null, heartbeat);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public byte[] getBytes(String encoding) {
		try {
			byte[] sessionIdBytes = null;
			byte[] deviceIdBytes = null;
			// Both length bytes are always written; a null id gets length 0 and no data bytes.
			int length = 1 + 1;
			if (sessionId != null) {
				sessionIdBytes = sessionId.getBytes(encoding);
				length += sessionIdBytes.length;
			}

			if (deviceId != null) {
				deviceIdBytes = deviceId.getBytes(encoding);
				length += deviceIdBytes.length;
			}

			length += 1;

			// A zero interval is sent as flag 0 alone; e.g. session "ab", device null and interval
			// 30 give 6 bytes: 2, 'a', 'b', 0, 1, 30.
			if (heartbeatInterval != 0) {
				length += 1;
			}

			ByteBuffer byteBuffer = ByteBuffer.allocate(length);

			if (sessionIdBytes != null) {
				// The cast keeps only the low eight bits of the length, so ids must stay under 128
				// bytes to read back as written.
				byteBuffer.put((byte) sessionIdBytes.length);
				byteBuffer.put(sessionIdBytes);
			} else {
				byteBuffer.put((byte) 0);
			}

			if (deviceIdBytes != null) {
				byteBuffer.put((byte) deviceIdBytes.length);
				byteBuffer.put(deviceIdBytes);
			} else {
				byteBuffer.put((byte) 0);
			}

			if (heartbeatInterval != 0) {
				byteBuffer.put((byte) 1);
				byteBuffer.put((byte) heartbeatInterval);
			} else {
				byteBuffer.put((byte) 0);
			}

			return byteBuffer.array();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getHeartbeatInterval() {
		return heartbeatInterval;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getSessionId() {
		return sessionId;
	}

}
