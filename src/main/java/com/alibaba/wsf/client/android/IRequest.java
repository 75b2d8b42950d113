package com.alibaba.wsf.client.android;

/**
 * One request to send. Its tag groups related requests for canceling together.
 */
public interface IRequest {

	String getControleTag();

	boolean isControleable();
}
