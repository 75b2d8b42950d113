/*
 * Money input filter that accepts an edit only when the resulting text is digits with at most one
 * dot and two decimals, and its value does not exceed the maximum.
 */
package com.mobile.community.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只允许数字和一个小数点，最多两位小数，不超过最大值
 */
public class CashierInputFilter implements InputFilter {

    private double mMaxValue = Integer.MAX_VALUE;

    public void setMaxVue(double maxValue) {
        mMaxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit: dest before dstart, the new source
        // slice, then dest after dend.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.length() == 0) {
            return null;
        }
        // Returning "" rejects the edit and null accepts it; e.g. "12.345" fails the two-decimal
        // rule, while "12." and ".5" pass.
        if (!result.matches("\\d*(\\.\\d{0,2})?")) {
            return "";
        }
        // A lone "." is accepted without parsing; ".5" is parsed as "0.5" before the comparison.
        if (!".".equals(result) && Double.parseDouble(result.startsWith(".") ? "0" + result : result) > mMaxValue) {
            return "";
        }
        return null;
    }
}
