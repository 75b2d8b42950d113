package com.hik.mcrsdk;

/**
 * Stand-in for Hikvision's native media-client runtime (MCRSDK): only its start-up calls.
 */
public class MCRSDK {

    private static boolean initialised;

    public static void init() {
        initialised = true;
    }

    public static void setPrint(int level, Object printer) {
    }
}
