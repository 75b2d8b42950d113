/*
 * Holds one received datagram: the sender's address and port and the bytes read, as built by the
 * UDP receiver and handed to its listener and dispatcher.
 */
package com.brirolor.areasdk.protocol;

import java.net.InetAddress;
import java.util.Arrays;

public class ReceivedData {
	private InetAddress address;
	private int port;
	private byte[] data;

	public ReceivedData(InetAddress address, int port, byte[] data) {
		this.address = address;
		this.port = port;
		this.data = data;
	}

	public InetAddress getAddress() {
		return address;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	@Override
	public String toString() {
		return "UdpReceiveData{" + "address=" + address + ", port=" + port
				+ ", data=" + Arrays.toString(data) + '}';
	}
}
