// Stand-in for 360's native APK diff-patch library: it is not available here, so every merge reports failure (-1).
package com.qihoo360.mobilesafe.util;

public class PatchUtil {
    public static final int ERROR_UNAVAILABLE = -1;

    public static int getPatchType(String patchFile) {
        return 0;
    }

    public static int applyOldPatch(String oldApk, String newApk, String patchFile) {
        return ERROR_UNAVAILABLE;
    }

    public static long[] applyNewPatch(String oldApk, String newApk, String patchFile) {
        return new long[]{ERROR_UNAVAILABLE, 0, 0, 0, 0, 0};
    }

    public static boolean isPatchSuccess(int patchType, int errorCode) {
        return errorCode == 0;
    }
}
