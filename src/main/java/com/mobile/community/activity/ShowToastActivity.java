/*
 * Lets other code show a short message through a router path. With showType 1 (the default) it
 * shows a toast and finishes at once. With showType 2 it shows a one-button dialog titled "提示"
 * over an almost transparent full-screen layout. Closing that dialog finishes the activity.
 */
package com.mobile.community.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;

/**
 * 显示弹框或Toast
 */
@Route(path = "/baseLib/show_toast")
public class ShowToastActivity extends BaseFragmentActivity {

    /**
     * Set only in the showType 2 branch; it stays null for a toast or any other type.
     */
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout linearLayout = new LinearLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        // #01000000 is black at alpha 1 of 255, so the full-screen layout is nearly invisible,
        // leaving the caller's screen visible around the dialog.
        linearLayout.setBackgroundColor(Color.parseColor("#01000000"));
        setContentView(linearLayout);

        Intent intent = getIntent();
        // Missing showType defaults to 1. A value such as 3 matches neither branch, so nothing is
        // shown and the activity stays open over its transparent layout.
        int showType = intent.getIntExtra("showType", 1);
        String content = getIntent().getStringExtra("content");
        // A toast needs no window of its own, so the activity finishes right after posting it. The
        // application context is used because this activity is about to go away.
        if (showType == 1) {
            ToastUtils.showNormalToast(getApplicationContext(), content);
            finish();
        } else if (showType == 2) {

            TextView dialog_title_msg_text;
            dialog = ResultDialog.createTitleMsgDialogSingleButton(this,
                    // 对话框的标题
                    "提示",
                    // 对话框的内容
                    content,
                    // 按钮的内容
                    "知道了",
                    // 监听
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // Dismissing here also fires the OnDismissListener set below, which
                            // calls finish() too.
                            dialog.dismiss();
                            finish();
                        }
                    });
            // 设置自定义属性
            dialog_title_msg_text = (TextView) dialog.findViewById(R.id.dialog_title_msg_text);
            // The message view is looked up after the dialog is built so its text colour can be
            // overridden to black.
            dialog_title_msg_text.setTextColor(ContextCompat.getColor(this, R.color.black));

            // Covers any other way the dialog closes, so closing it by any route also ends this
            // activity.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog must exist (only for showType 2) and still be showing; otherwise there is
        // nothing to close during teardown.
        if (dialog != null && dialog.isShowing()) {
            // The recreated activity shows its own dialog, so this one closes without finishing.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
