package com.dranoto.smartlife.sdk.log;

import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's logger. a(name) gives the named root whose level e (1 logs everything, 100
 * nothing) the tagged loggers of b(tag) obey; a tagged logger's a logs debug, b error, c warn
 * and d info.
 */
public final class SdkLogger {
    private static final Map<String, SdkLogger> roots = new HashMap<>();

    public int e = 1;

    public static synchronized SdkLogger a(String name) {
        SdkLogger root = roots.get(name);
        if (root == null) {
            root = new SdkLogger();
            roots.put(name, root);
        }
        return root;
    }

    public static Tag b(String tag) {
        return new Tag(tag);
    }

    public static final class Tag {
        private final String tag;

        public void a(Object message) {
            log(Log.DEBUG, String.valueOf(message));
        }

        public void b(String message) {
            log(Log.ERROR, message);
        }

        public void c(String message) {
            log(Log.WARN, message);
        }

        public void d(String format, Object... args) {
            log(Log.INFO, args.length == 0 ? format : String.format(Locale.ENGLISH, format, args));
        }

        private void log(int priority, String message) {
            if (priority >= SdkLogger.a("Lope").e) {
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
