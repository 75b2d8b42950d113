package com.dranoto.smartlife.sdk.log;

import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's logger. root(name) gives the named root whose level (1 logs everything, 100
 * nothing) the tagged loggers of tag(tag) obey; a tagged logger logs at the priority its
 * method names: debug, error, warn or info.
 */
public final class SdkLogger {
    private static final Map<String, SdkLogger> roots = new HashMap<>();

    public int level = 1;

    public static synchronized SdkLogger root(String name) {
        SdkLogger root = roots.get(name);
        if (root == null) {
            root = new SdkLogger();
            roots.put(name, root);
        }
        return root;
    }

    public static Tag tag(String tag) {
        return new Tag(tag);
    }

    public static final class Tag {
        private final String tag;

        public void debug(Object message) {
            log(Log.DEBUG, String.valueOf(message));
        }

        public void error(String message) {
            log(Log.ERROR, message);
        }

        public void warn(String message) {
            log(Log.WARN, message);
        }

        public void info(String format, Object... args) {
            log(Log.INFO, args.length == 0 ? format : String.format(Locale.ENGLISH, format, args));
        }

        private void log(int priority, String message) {
            if (priority >= SdkLogger.root("Lope").level) {
                Log.println(priority, tag, message);
            }
        }

        Tag(String tag) {
            this.tag = tag;
        }
    }

    private SdkLogger() {
    }
}
