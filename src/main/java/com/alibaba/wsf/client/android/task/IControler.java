package com.alibaba.wsf.client.android.task;

import java.util.concurrent.ExecutionException;

/**
 * Handle on a running request.
 */
public interface IControler {

	void cancel();

	/**
	 * Cancels this request and those whose tags the relationship judge relates to it.
	 */
	void cancelRelative();

	/**
	 * Waits until the request has finished.
	 */
	void sync() throws InterruptedException, ExecutionException;
}
