/*
 * Encodes and decodes a response holding a one-byte result code, then a device id written as a
 * one-byte length followed by its bytes. create reads the layout that getBytes writes. A null
 * device id is written as length 0 and decodes back to null.
 */
package com.alibaba.wsf.common;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ActiveResponsePayload implements IPayload {
	private int resultCode;
	private String deviceId;

	public ActiveResponsePayload(int resultCode, String deviceId) {
		this.resultCode = resultCode;
		this.deviceId = deviceId;
	}

	public static ActiveResponsePayload create(byte[] bytes, String encoding) {
		try {
			ByteBuffer buff = ByteBuffer.wrap(bytes);

			// The result code is a signed byte, so codes outside -128 to 127 do not survive a
			// round trip.
			int resultCode = buff.get();
			String deviceId = null;
			int idLen = buff.get();

			if (idLen > 0) {
				byte[] deviceIdBytes = new byte[idLen];
				buff.get(deviceIdBytes);
				deviceId = new String(deviceIdBytes, encoding);
			}

			return new ActiveResponsePayload(resultCode, deviceId);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public byte[] getBytes(String encoding) {
		try {
			byte[] deviceIdBytes = null;
			// One byte for the result code and one for the id length, before the id's own bytes.
			int length = 1 + 1;

			if (deviceId != null) {
				deviceIdBytes = deviceId.getBytes(encoding);
				length += deviceIdBytes.length;
			}

			ByteBuffer byteBuffer = ByteBuffer.allocate(length);
			byteBuffer.put((byte) resultCode);

			if (deviceIdBytes != null) {
				byteBuffer.put((byte) deviceIdBytes.length);
				byteBuffer.put(deviceIdBytes);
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

	public int getResultCode() {
		return resultCode;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

}
