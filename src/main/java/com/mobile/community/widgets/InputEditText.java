/*
 * An EditText whose text watcher trims anything past the current limit and shows a toast. It also
 * has a static check of a string against a name pattern. The limit is a plain field read on each
 * edit, so changing it affects the next edit, not text already entered.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 限制字数的输入框：超过 setCurrentMaxCount 给的字数时截断并提示
 */
public class InputEditText extends EditText {

    private static final Pattern NICK_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");

    /**
     * Integer.MAX_VALUE means no limit until setCurrentMaxCount is called.
     */
    private int mMaxCount = Integer.MAX_VALUE;

    public InputEditText(Context context) {
        super(context);
        init();
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length counts UTF-16 chars. Deleting the tail re-enters this method, but the
                // length then equals the limit, so it stops after one pass.
                if (s.length() > mMaxCount) {
                    s.delete(mMaxCount, s.length());
                    Toast.makeText(getContext(), "最多只能输入" + mMaxCount + "个字", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 最多可输入的字数
     */
    public void setCurrentMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    /**
     * 是否只含中文、英文、数字和下划线（为 true 时没有特殊字符）
     */
    public static boolean isSpecialCharacter(String text) {
        // matches() needs the whole string to fit, and + needs at least one char, so an empty
        // string gives false; null gives false without matching.
        return text != null && NICK_NAME.matcher(text).matches();
    }
}
