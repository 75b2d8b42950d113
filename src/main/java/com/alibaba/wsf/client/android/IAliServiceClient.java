package com.alibaba.wsf.client.android;

import com.alibaba.wsf.client.android.task.ICallBack;
import com.alibaba.wsf.client.android.task.IControler;

/**
 * A client of the Ali service: sends requests and hands back their decoded results.
 */
public interface IAliServiceClient {

	/**
	 * Sends the request in the background; the callback gets the outcome. Returns null for a
	 * request that is not controleable.
	 */
	<R> IControler asyncRequest(IRequest request, ICallBack<R> callBack);

	/**
	 * Sends the request and waits for its result; a failure is thrown as RequestHandleExecption.
	 */
	<R> R syncRequest(IRequest request, Class<R> resultClass);
}
