/*
 * Replaces every occurrence of the text "余额" in text set on this view with the alias string from
 * BalanceAliasStringUtil before TextView stores it.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mobile.community.utils.BalanceAliasStringUtil;

/**
 * 将文本中的“余额”替换为别名显示
 */
public class BalanceAliasTextView extends TextView {

    public BalanceAliasTextView(Context context) {
        super(context);
    }

    public BalanceAliasTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BalanceAliasTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence target = text;
        // Only text that contains the word is converted to a String, which drops its spans; null,
        // empty or non-matching text is passed through unchanged.
        if (!TextUtils.isEmpty(text) && text.toString().contains("余额")) {
            target = text.toString().replace("余额", BalanceAliasStringUtil.getBalanceAliasString());
        }
        super.setText(target, type);
    }
}
