/*
 * Abstraction for running an AsyncTask with its typed parameters.
 */
package com.mobile.community.zxing.scanning;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
	
	<T> void execute(AsyncTask<T,?,?> task, T... args);
	
}
