package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Stand-in for the FlycoDialog library's action sheet: a dialog listing the items; a tap on
 * item n calls itemClickListener.onOperItemClick(n). cancelOnTouchOutside: a tap outside the
 * sheet cancels it; showCancel: a cancel row is shown.
 */
public class ActionSheetDialog extends Dialog {
    public OnOperItemClickL itemClickListener;
    public boolean cancelOnTouchOutside = true;
    public boolean showCancel = true;
    private final String[] items;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
    }

    @Override
    public void show() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int n = 0; n < items.length; n++) {
            final int position = n;
            TextView item = new TextView(getContext());
            item.setText(items[n]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onOperItemClick(position);
                    }
                }
            });
            list.addView(item);
        }
        if (showCancel) {
            TextView cancel = new TextView(getContext());
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            list.addView(cancel);
        }
        setContentView(list);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        super.show();
    }
}
