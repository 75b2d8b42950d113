/*
 * Shows a non-cancelable alert with a title, a rationale and two buttons. The positive button
 * opens this app's details page in system settings, and the negative one runs a listener the
 * caller supplies. A Builder collects the texts and listener, resolving its Context from an
 * Activity or Fragment host through EasyPermissions.getContext. build copies these values into the
 * dialog, and show creates a new AlertDialog on every call.
 */
package com.jalvono.easypermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被永久拒绝时的提示框，确定按钮打开本应用的系统设置页
 */
public class AppSettingsDialog {
    private final Context mContext;
    private final String mTitle;
    private final String mRationale;
    private final String mPositiveButton;
    private final String mNegativeButton;
    private final DialogInterface.OnClickListener mNegativeListener;

    private AppSettingsDialog(Builder builder) {
        mContext = builder.mContext;
        mTitle = builder.mTitle;
        mRationale = builder.mRationale;
        mPositiveButton = builder.mPositiveButton;
        mNegativeButton = builder.mNegativeButton;
        mNegativeListener = builder.mNegativeListener;
    }

    public void show() {
        // Not cancelable, so back presses and outside taps do not dismiss it and the user must
        // pick a button.
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setPositiveButton(mPositiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI targets this app's own settings page.
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mContext.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                })
                .setNegativeButton(mNegativeButton, mNegativeListener)
                .show();
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mRationale;
        private String mPositiveButton;
        private String mNegativeButton;
        private DialogInterface.OnClickListener mNegativeListener;

        /**
         * The host is resolved at once, and one that is neither a Context nor a Fragment throws
         * IllegalArgumentException here. A detached Fragment yields a null context instead.
         */
        public Builder(Object host) {
            mContext = EasyPermissions.getContext(host);
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            mPositiveButton = text;
            return this;
        }

        /**
         * The listener may be null; the button then only closes the dialog.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener negativeListener) {
            mNegativeButton = text;
            mNegativeListener = negativeListener;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
