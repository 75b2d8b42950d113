package com.alibaba.wsf.client.android;

/**
 * A request failed to be sent or its response failed to be decoded.
 */
public class RequestHandleExecption extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RequestHandleExecption(String message) {
		super(message);
	}

	public RequestHandleExecption(Throwable cause) {
		super(cause);
	}
}
