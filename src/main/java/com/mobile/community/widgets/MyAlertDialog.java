/*
 * A dialog builder whose create() also shows the dialog it builds.
 */
package com.mobile.community.widgets;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认框。Builder 的用法同系统 AlertDialog.Builder，只是 create() 建好后就显示出来
 * （调用方只调 create()）
 */
public class MyAlertDialog extends AlertDialog {

    protected MyAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog create() {
            AlertDialog dialog = super.create();
            dialog.show();
            return dialog;
        }

        /**
         * Goes through create(), which already shows the dialog, so it is shown once. Both methods
         * return a plain AlertDialog, not this class.
         */
        @Override
        public AlertDialog show() {
            return create();
        }
    }
}
