/*
 * Short toasts for a string or a resource id; the error and success variants show the same default
 * toast.
 */
package com.jalvono.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private ToastUtils() {
    }

    public static void showDefToast(Context context, String msg) {
        // A null context shows nothing. Toast must be called on a thread with a Looper, usually
        // the main thread.
        if (context == null) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showDefToast(Context context, int resId) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(Context context, String msg) {
        showDefToast(context, msg);
    }

    public static void showErrorToast(Context context, int resId) {
        showDefToast(context, resId);
    }

    public static void showSuccessToast(Context context, String msg) {
        showDefToast(context, msg);
    }

    public static void showSuccessToast(Context context, int resId) {
        showDefToast(context, resId);
    }
}
