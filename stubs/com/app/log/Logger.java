// Stand-in for the named logger (com.app.log) the door Bluetooth controller logs through: writes to android.util.Log.
package com.app.log;

import android.util.Log;

public class Logger {
    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger get(String name) {
        return new Logger(name);
    }

    public void verbose(String message) {
        Log.v(name, message);
    }

    public void info(String message) {
        Log.i(name, message);
    }

    public void infof(String format, Object... args) {
        Log.i(name, String.format(format, args));
    }

    public void warn(String message) {
        Log.w(name, message);
    }

    public void error(String message) {
        Log.e(name, message);
    }
}
