/*
 * Encodes a one-byte result code followed by a four-byte big-endian challenge code, five bytes in
 * all. create decodes that layout back.
 */
package com.alibaba.wsf.common;

import java.nio.ByteBuffer;

public class ChallengeCodeResponsePayload implements IPayload {

	private int resultCode;
	private int challengeCode;

	public ChallengeCodeResponsePayload(int resultCode) {
		// A response built without a challenge code carries 0 in that field.
		this(resultCode, 0);
	}

	public ChallengeCodeResponsePayload(int resultCode, int challengeCode) {
		super();
		this.resultCode = resultCode;
		this.challengeCode = challengeCode;
	}

	public static ChallengeCodeResponsePayload create(byte[] bytes, String encoding) {
		ByteBuffer buff = ByteBuffer.wrap(bytes);

		// Java evaluates arguments left to right, so the result byte is read before the four
		// challenge-code bytes.
		return new ChallengeCodeResponsePayload(buff.get(), buff.getInt());
	}

	@Override
	public byte[] getBytes(String encoding) {
		int length = 1 + 4;
		ByteBuffer byteBuffer = ByteBuffer.allocate(length);
		byteBuffer.put((byte) resultCode);
		byteBuffer.putInt(challengeCode);
		return byteBuffer.array();
	}

	public int getChallengeCode() {
		return challengeCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setChallengeCode(int challengeCode) {
		this.challengeCode = challengeCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

}
