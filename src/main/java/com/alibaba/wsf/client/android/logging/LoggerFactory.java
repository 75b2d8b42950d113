package com.alibaba.wsf.client.android.logging;

import android.util.Log;

/**
 * Hands out Loggers and holds the one level they all log at: "DEBUG", "INFO", "WARN" (the
 * default) or "ERROR".
 */
public class LoggerFactory {

	private static volatile int defaultLevel = Log.WARN;

	public static Logger getInstance(Class<?> clazz) {
		return new Logger(clazz);
	}

	/**
	 * An unknown or null name leaves the level as it was.
	 */
	public static void setDefaultLoglevel(String level) {
		if ("DEBUG".equalsIgnoreCase(level)) {
			defaultLevel = Log.DEBUG;
		} else if ("INFO".equalsIgnoreCase(level)) {
			defaultLevel = Log.INFO;
		} else if ("WARN".equalsIgnoreCase(level)) {
			defaultLevel = Log.WARN;
		} else if ("ERROR".equalsIgnoreCase(level)) {
			defaultLevel = Log.ERROR;
		}
	}

	static int getDefaultLevel() {
		return defaultLevel;
	}
}
