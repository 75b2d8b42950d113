/*
 * Shows a one-button notice whose message ends with a phone line that is both colored and
 * tappable. The constructor only stores the activity and phone. show() builds the styled text,
 * creates the dialog through ResultDialog, turns on link handling in the dialog's message view,
 * and then displays it.
 */
package com.mobile.community.fragment.gridshop;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.utils.PhoneClickableSpan;
import com.mobile.community.utils.ResultDialog;

public class BuySuccessDialog {

    private Activity mActivity;
    private Dialog mDialog;
    private String mPhone;

    BuySuccessDialog(Activity mActivity,String mPhone) {
        this.mActivity = mActivity;
        this.mPhone = mPhone;
    }

    public void show(){
        // The first color span covers only the first line. start records where the phone line
        // begins, so the clickable span and the accent color cover exactly the appended label plus
        // number.
        SpannableStringBuilder builder = new SpannableStringBuilder("卖家已接单，店小二将尽快与您联系。\n");
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();
        builder.append("联系电话："+mPhone);
        builder.setSpan(new PhoneClickableSpan(mPhone),start,builder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#41B9B2")),start,
                builder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // mDialog is assigned before any click can happen, so the listener's dismiss acts on this
        // dialog.
        mDialog = ResultDialog.createTitleMsgDialogSingleButton(mActivity, "温馨提示", builder, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Without LinkMovementMethod on the message TextView, taps would not reach the
        // PhoneClickableSpan. This relies on the ResultDialog layout containing
        // dialog_title_msg_text.
        TextView textView = (TextView) mDialog.findViewById(R.id.dialog_title_msg_text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        mDialog.show();
    }
}
