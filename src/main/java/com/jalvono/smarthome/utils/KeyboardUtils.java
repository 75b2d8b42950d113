package com.jalvono.smarthome.utils;

/**
 * The smart-home screens' name for the library's keyboard helper (closeKeybord).
 */
public class KeyboardUtils extends com.jalvono.utils.KeyboardUtils {
}
