package com.dranoto.smartlife.sdk.handler.base;

/**
 * Acts on one lock-cloud reply; HandlerFactory picks the handler by the request's code.
 */
public interface ResponseHandler {
	void handle();
}
