// Stand-in for the QQ open SDK's Tencent class: only the privacy-permission flag the app sets before QQ sign-in or share.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
