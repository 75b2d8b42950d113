/*
 * Tracks one outgoing datagram and its resend schedule for the UDP service. tryResend decides when
 * the sender may transmit it again, isExpired decides when it can leave the queue, and the frame
 * id matches it to incoming acks.
 */
package com.brirolor.areasdk.protocol;

import java.net.InetAddress;

public class UdpSendData {
	/** 发送时间间隔 */
	private final int defaultInterval = 500;
	/** 最大重发次数 */
	private int defaultRetries = 3;
	private int intervalMs;
	/** 最大重发次数 */
	private int maxRetries;
	/** 目标IP地址 */
	private final InetAddress address; // 目标host/IP
	/** 目标端口 */
	private int port; // 目标端口
	/** 第一次发送事件 */
	private long createdAt;
	/** 上一次发送事件 */
	private long lastSentAt;
	/** 实际发送到次数 */
	private int sentCount;
	/** 数据包 */
	private Payload payload;
	private Callback2 timeoutCallback;

	public UdpSendData(InetAddress address, int port, byte[] data) {
		createdAt = System.currentTimeMillis();
		this.address = address;
		this.port = port;
		this.payload = new Frame(data);
		this.maxRetries = defaultRetries;
		this.intervalMs = defaultInterval;
	}

	public boolean isExpired() {
		long now = System.currentTimeMillis();
		if (sentCount >= maxRetries) {
			// Expiry is measured from creation, not from the last send: after 3 sends the entry
			// expires once 500 times 3 = 1500 ms have passed since it was built.
			if ((createdAt + intervalMs * maxRetries) <= now) {
				return true;
			}
		}
		return false;
	}

	/**
	 * lastSentAt starts at 0, so the first call passes at once. With interval 500 and 3 retries,
	 * each later send needs more than 500 ms since the previous one, and after the third send the
	 * answer stays false.
	 */
	public boolean tryResend() {
		long now = System.currentTimeMillis();
		if ((now - lastSentAt) > intervalMs && sentCount < maxRetries) {
			++sentCount;
			lastSentAt = now;
			return true;
		}
		return false;
	}

	public void fireTimeout() {
		if (timeoutCallback != null) {
			Runnable task = new TimeoutTask();
			new Thread(task).start();
		}
	}

	public Packet getPayload() {
		return payload;
	}

	public byte[] getBytes() {
		return payload.getData();
	}

	@Override
	public boolean equals(Object obj) {
		boolean equal = false;
		if (obj != null) {
			if (obj instanceof UdpSendData) {
				UdpSendData toCompare = (UdpSendData) obj;
				Packet payload = toCompare.getPayload();
				if (payload != null && payload instanceof Payload) {
					equal = ((Payload) payload).getId() == this.payload.getId();
				}
			} else if (this == obj) {
				equal = true;
			}
		}
		return equal;
	}

	public InetAddress getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}

	public int getId() {
		return payload.getId();
	}

	private class TimeoutTask implements Runnable {
		public void run() {
			if (timeoutCallback != null) {
				timeoutCallback.onTimeout();
			}
		}
	}

	private interface Callback2 {
		void onTimeout();
	}
}
