/*
 * Encodes a secret key as a one-byte length followed by its bytes in the given encoding, and
 * decodes the same layout back. A null key becomes the single byte 0, and an empty key also
 * decodes to null.
 */
package com.alibaba.wsf.common;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ChallengeCodeRequestPayload implements IPayload {
	private String secretKey;

	public ChallengeCodeRequestPayload(String secretKey) {
		this.secretKey = secretKey;
	}

	public static ChallengeCodeRequestPayload create(byte[] bytes, String encoding) {
		try {
			ByteBuffer buff = ByteBuffer.wrap(bytes);

			String key = null;

			// A negative length byte, as from a key over 127 bytes, also yields null.
			int keyLen = buff.get();
			if (keyLen > 0) {
				byte[] keyBytes = new byte[keyLen];
				buff.get(keyBytes);
				key = new String(keyBytes, encoding);
			}

			return new ChallengeCodeRequestPayload(key);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public byte[] getBytes(String encoding) {
		try {
			byte[] keyBytes = null;
			// One byte for the length prefix; e.g. key "abc" in UTF-8 gives 4 bytes: 3, 'a', 'b',
			// 'c'.
			int length = 1;

			if (secretKey != null) {
				keyBytes = secretKey.getBytes(encoding);
				length += keyBytes.length;
			}

			ByteBuffer byteBuffer = ByteBuffer.allocate(length);

			if (keyBytes != null) {
				byteBuffer.put((byte) keyBytes.length);
				byteBuffer.put(keyBytes);
			} else {
				byteBuffer.put((byte) 0);
			}

			return byteBuffer.array();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

}
