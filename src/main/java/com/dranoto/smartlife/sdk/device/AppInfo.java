package com.dranoto.smartlife.sdk.device;

import android.content.Intent;
import android.net.Uri;

import com.dranoto.smartlife.sdk.controller.SdkCore;

import java.io.File;

/**
 * The host app as the SDK sees it.
 */
public final class AppInfo {
    public static String getPackageName() {
        return SdkCore.getInstance().context.getPackageName();
    }

    /** Hands a downloaded package file to the system installer. */
    public static void install(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkCore.getInstance().context.startActivity(intent);
    }

    private AppInfo() {
    }
}
