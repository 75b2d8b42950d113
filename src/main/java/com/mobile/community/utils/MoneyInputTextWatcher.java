/*
 * TextWatcher that rewrites an amount field after each edit: a leading "." gets a 0 in front,
 * extra leading zeros are stripped, and digits past the second decimal are cut. Only
 * afterTextChanged does any work.
 */
package com.mobile.community.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入框的监听：以小数点开头时补 0，去掉多余的前导 0，小数最多两位
 */
public class MoneyInputTextWatcher implements TextWatcher {

    private final EditText mEditText;

    public MoneyInputTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        // ".5" became "0.5" above and is kept; "007" becomes "7"; a lone "0" stays.
        while (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        int dot = fixed.indexOf('.');
        // "1.234" has three digits after the dot and is cut to "1.23".
        if (dot >= 0 && fixed.length() - dot - 1 > 2) {
            fixed = fixed.substring(0, dot + 3);
        }
        // setText fires this watcher again, but that second pass finds nothing to change, so the
        // recursion stops; the cursor is then moved to the end.
        if (!fixed.equals(text)) {
            mEditText.setText(fixed);
            mEditText.setSelection(fixed.length());
        }
    }
}
