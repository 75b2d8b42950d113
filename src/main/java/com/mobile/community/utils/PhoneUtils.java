/*
 * Opens the dialer for a phone number or tel: Uri, doing nothing for a null context or empty
 * input, and recognises tel: links.
 */
package com.mobile.community.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PhoneUtils {

    /**
     * 打开拨号界面
     */
    public static void call(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the number for the user to place the call; NEW_TASK lets a
        // non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void call(Context context, Uri telUri) {
        if (context == null || telUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isPhoneUrl(String url) {
        // Case and surrounding spaces are ignored, so " TEL:123" counts.
        return url != null && url.trim().toLowerCase().startsWith("tel:");
    }
}
