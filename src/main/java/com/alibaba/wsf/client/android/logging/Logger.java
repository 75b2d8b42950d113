package com.alibaba.wsf.client.android.logging;

import android.util.Log;

/**
 * Logs to the Android log under the class's simple name. Each "{}" in the message takes the next
 * argument; a Throwable left as the last argument is logged with its stack trace. Messages below
 * LoggerFactory's default level are dropped.
 */
public class Logger {

	private final String tag;

	Logger(Class<?> clazz) {
		this.tag = clazz.getSimpleName();
	}

	public void debug(String message, Object... args) {
		log(Log.DEBUG, message, args);
	}

	public void info(String message, Object... args) {
		log(Log.INFO, message, args);
	}

	public void warn(String message, Object... args) {
		log(Log.WARN, message, args);
	}

	public void error(String message, Object... args) {
		log(Log.ERROR, message, args);
	}

	private void log(int priority, String message, Object... args) {
		if (priority < LoggerFactory.getDefaultLevel()) {
			return;
		}
		StringBuilder text = new StringBuilder();
		int argIndex = 0;
		int start = 0;
		int mark;
		while ((mark = message.indexOf("{}", start)) >= 0 && args != null && argIndex < args.length) {
			text.append(message, start, mark).append(format(args[argIndex++]));
			start = mark + 2;
		}
		text.append(message.substring(start));
		if (args != null && args.length > argIndex && args[args.length - 1] instanceof Throwable) {
			text.append('\n').append(Log.getStackTraceString((Throwable) args[args.length - 1]));
		}
		Log.println(priority, tag, text.toString());
	}

	private static String format(Object arg) {
		if (arg instanceof byte[]) {
			return java.util.Arrays.toString((byte[]) arg);
		}
		return String.valueOf(arg);
	}
}
