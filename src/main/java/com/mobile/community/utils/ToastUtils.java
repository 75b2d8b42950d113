/*
 * Static toast helpers. showToast with a length builds a plain system toast on each call. The
 * normal, error and success helpers go through the private showToast, which has initToast set up
 * one shared Toast with a custom layout, a background drawable, top gravity and short duration,
 * then shows it. Each styled call puts a freshly inflated view on that same Toast object.
 */
package com.mobile.community.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvono.base.R;

public class ToastUtils {

    /**
     * One shared Toast, created from the application context. Later calls reuse it and only swap
     * in a newly inflated view.
     */
    private static Toast mToast;

    /**
     * Null checks exist only in these wrappers and the plain showToast overloads; the styled
     * helpers call methods on the context directly.
     */
    public static void showShortToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showNormalToast(context, resId);
    }

    public static void showShortToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        showNormalToast(context, msg);
    }

    public static void showToast(Context context, int rid, int length) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, context.getString(rid), length).show();
    }

    public static void showToast(Context context, String msg, int length) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, length).show();
    }

    private static void initToast(Context context, String content, int iconId, int gravity, int length) {
        // Using the application context keeps the static shared Toast from holding the Activity
        // that was passed in.
        context = context.getApplicationContext();
        if (mToast == null) {
            mToast = new Toast(context);
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call, and the given drawable becomes the text view's
        // background rather than a separate icon.
        View view = inflater.inflate(R.layout.customer_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.toast_content);
        tv.setBackgroundResource(iconId);
        tv.setText(content);
        // Zero offsets place the toast flush against the chosen gravity, which the public helpers
        // always set to TOP.
        mToast.setGravity(gravity, 0, 0);
        mToast.setDuration(length);
        mToast.setView(view);
    }

    public static void showNormalToast(Context context, String content) {
        showToast(context, content, R.drawable.toast_normal_background, Gravity.TOP, Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(Context context, String content) {
        showToast(context, content, R.drawable.toast_error_background, Gravity.TOP, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(Context context, String content) {
        showToast(context, content, R.drawable.toast_success_background, Gravity.TOP, Toast.LENGTH_SHORT);
    }

    public static void showNormalToast(Context context, int resId) {
        showToast(context, context.getString(resId), R.drawable.toast_normal_background, Gravity.TOP,
                Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(Context context, int resId) {
        showToast(context, context.getString(resId), R.drawable.toast_error_background, Gravity.TOP, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(Context context, int resId) {
        showToast(context, context.getString(resId), R.drawable.toast_success_background, Gravity.TOP,
                Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     */
    private static void showToast(Context context, String content, int iconId, int gravity, int length) {
        initToast(context, content, iconId, gravity, length);
        if (mToast != null) {
            mToast.show();
        }
    }

}
