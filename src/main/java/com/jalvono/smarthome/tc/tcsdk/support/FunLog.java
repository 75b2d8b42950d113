/*
 * Wraps android.util.Log so that each level logs only in debug builds, adds "FunLog." before every
 * tag, and returns Log's result or 0 when logging is off.
 */
package com.jalvono.smarthome.tc.tcsdk.support;

import android.util.Log;

import com.mobile.community.utils.AppUtils;

public class FunLog {

	private final static String PRETAG = "FunLog.";
	/**
	 * Read once when the class loads. Later changes to the debug state have no effect.
	 */
	private static boolean DEBUG =  AppUtils.isDebug();
	public static int v(String tag, String msg) {
		if (DEBUG)
			return Log.v(PRETAG + tag, msg);
		return 0;
	}

	public static int w(String tag, String msg) {
		if (DEBUG)
			return Log.w(PRETAG + tag, msg);
		return 0;
	}

	public static int i(String tag, String msg) {
		if (DEBUG)
			return Log.i(PRETAG + tag, msg);
		return 0;
	}

	public static int d(String tag, String msg) {
		if (DEBUG)
			return Log.d(PRETAG + tag, msg);
		return 0;
	}

	public static int e(String tag, String msg) {
		if (DEBUG)
			return Log.e(PRETAG + tag, msg);
		return 0;
	}
}
