// Stand-in for the tagged logger (com.tools.log) the lock SDK logs through: writes to android.util.Log; a message with
// arguments is formatted with String.format.
package com.tools.log;

import android.util.Log;

public class Logger {
    private final String tag;

    protected Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    private static String text(Object message, Object... args) {
        String text = String.valueOf(message);
        return args == null || args.length == 0 ? text : String.format(text, args);
    }

    public void verbose(Object message, Object... args) {
        Log.v(tag, text(message, args));
    }

    public void debug(Object message, Object... args) {
        Log.d(tag, text(message, args));
    }

    public void print(Object message, Object... args) {
        Log.d(tag, text(message, args));
    }

    public void info(Object message, Object... args) {
        Log.i(tag, text(message, args));
    }

    public void warn(Object message, Object... args) {
        Log.w(tag, text(message, args));
    }

    public void error(Object message, Object... args) {
        Log.e(tag, text(message, args));
    }
}
