/*
 * Manager for AsyncTaskExecInterface built on PlatformSupportManager, with
 * DefaultAsyncTaskExecInterface as its default.
 */
package com.mobile.community.zxing.scanning;

public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {
	
	public AsyncTaskExecManager() {
		super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
	}
	
}
