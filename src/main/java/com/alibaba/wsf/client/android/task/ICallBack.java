package com.alibaba.wsf.client.android.task;

/**
 * Receives the outcome of one asynchronous request.
 */
public interface ICallBack<R> {

	/**
	 * Ignores the outcome, for requests sent without a callback.
	 */
	ICallBack<Object> LAZY_CALL_BACK = new ICallBack<Object>() {
		@Override
		public void handleSuccess(Object request, Object result) {
		}

		@Override
		public void handleFailed(Object request, Throwable failedException) {
		}

		@Override
		public Class<Object> getResultClass() {
			return Object.class;
		}
	};

	void handleSuccess(Object request, R result);

	void handleFailed(Object request, Throwable failedException);

	/**
	 * The class the response is decoded into.
	 */
	Class<R> getResultClass();
}
