package com.alibaba.wsf.common;

/**
 * The body of one message, written as bytes in the given string encoding.
 */
public interface IPayload {

	byte[] getBytes(String encoding);
}
