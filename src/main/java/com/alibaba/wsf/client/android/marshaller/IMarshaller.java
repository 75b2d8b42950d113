package com.alibaba.wsf.client.android.marshaller;

import java.io.IOException;

/**
 * Turns request bodies into bytes and response bytes back into objects of the expected class.
 */
public interface IMarshaller {

	byte[] marshal(Object obj) throws IOException;

	<T> T unmarshal(byte[] data, Class<T> type) throws IOException;
}
