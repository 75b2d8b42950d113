package com.dranoto.smartlife.sdk.device;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Provides time utils.
 *
 *
 */
public final class TimeUtils {

    /**
     * The fixed English locale keeps the formatted digits independent of the device language.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.ENGLISH);

    /**
     * Returns the current time in milliseconds since January 1, 1970 GMT.
     *
     * @return current time in milliseconds.
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
