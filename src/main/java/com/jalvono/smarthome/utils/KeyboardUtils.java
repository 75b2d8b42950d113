package com.jalvono.smarthome.utils;

import android.content.Context;

/**
 * The smart-home screens' name for the library's keyboard helper.
 */
public class KeyboardUtils {

    public static void closeKeybord(Context context) {
        com.jalvono.utils.KeyboardUtils.closeKeybord(context);
    }
}
