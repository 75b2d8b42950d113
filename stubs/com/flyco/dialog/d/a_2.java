package com.flyco.dialog.d;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the FlycoDialog library's action sheet: a dialog listing the items; a tap on
 * item n calls c.a(n). a: a tap outside the sheet cancels it; b: a cancel row is shown.
 */
public class a_2 extends Dialog {
    public com.flyco.dialog.b.b c;
    public boolean a = true;
    public boolean b = true;
    private final String[] items;

    public a_2(Context context, String[] items, View animateView) {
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
                    if (c != null) {
                        c.a(position);
                    }
                }
            });
            list.addView(item);
        }
        if (b) {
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
        setCanceledOnTouchOutside(a);
        super.show();
    }
}
