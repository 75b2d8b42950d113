// Stand-in for the tagged logger (com.logger.core) the lock SDK logs through: the same logger as the
// com.tools.log stand-in, which writes to android.util.Log.
package com.logger.core;

public class Logger extends com.tools.log.Logger {

    protected Logger(String tag) {
        super(tag);
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }
}
