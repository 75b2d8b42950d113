/*
 * Payload whose bytes are the given array as is; its id is the int that ByteUtils.readInt reads
 * from those bytes, which UdpSendData uses to match incoming acks.
 */
package com.brirolor.areasdk.protocol;

import com.brirolor.areasdk.util.ByteUtils;

public class Frame extends Payload {
	private byte[] data;

    public Frame(byte[] data) {
        super(new byte[13]);
        this.data = data;
    }

    @Override
    public byte[] getData() {
        return data;
    }

	@Override
	public int getId() {
		return ByteUtils.readInt(this.data);
	}

    
}
