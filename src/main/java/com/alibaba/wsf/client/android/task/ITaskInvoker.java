package com.alibaba.wsf.client.android.task;

/**
 * Carries out one request and returns its result decoded into resultClass.
 */
public interface ITaskInvoker {

	<R> R invoke(Object request, Class<R> resultClass) throws Exception;
}
