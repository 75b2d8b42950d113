/*
 * Helpers for text input and text views. They cover phone and plate checks by regular expression,
 * emoji detection, text width, drawable bounds, hiding the keyboard on focus, limiting money
 * input, partial coloring and clipboard copy. The methods keep no state apart from the two
 * precompiled patterns. setMoneyEditTextAttr combines the decimal number input type with the
 * setPricePoint watcher.
 */
package com.mobile.community.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * 输入框与文字的常用处理
 */
public class EditUtil {

    /**
     * Looser than CheckPhone: any 11 digits that start with 1, with no trimming.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * One CJK ideograph, an uppercase letter, 4 or 5 letters or digits, and a final letter, digit
     * or ideograph, which makes 7 or 8 characters in all.
     */
    private static final Pattern CAR_NUMBER = Pattern.compile(
            "^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4,5}[A-Z0-9\\u4e00-\\u9fa5]$");

    public static boolean checkPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkPhone(String phone) {
        return checkPhoneNumber(phone);
    }

    /**
     * 车牌号：省份简称 + 字母 + 5 或 6 位 (新能源)
     */
    public static boolean checkCarNumber(String carNumber) {
        // The input is uppercased before matching, so lowercase letters are accepted.
        return carNumber != null && CAR_NUMBER.matcher(carNumber.toUpperCase()).matches();
    }

    public static String removeAllSpace(String str) {
        return str == null ? null : str.replaceAll("\\s", "");
    }

    /**
     * 表情等辅助平面字符
     */
    public static boolean isEmojiCharacter(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Any surrogate half marks a character outside the Basic Multilingual Plane, and
            // 0x2600–0x27BF adds the Miscellaneous Symbols and Dingbats blocks.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    public static float getTextContentWidth(TextView textView) {
        TextPaint paint = textView.getPaint();
        // Measures the whole text as one line with the view's current paint, ignoring wrapping and
        // padding.
        return paint.measureText(textView.getText().toString());
    }

    public static Drawable getTextViewDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // setCompoundDrawables only draws drawables whose bounds are set, and the intrinsic
            // size keeps the image at its natural dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * 获得焦点时不弹出系统键盘 (用自定义键盘)
     */
    public static void setEditTextShowSoftInputOnFocus(EditText editText, boolean show) {
        try {
            // Looked up by reflection. If the call fails, the fallback replaces the input type
            // with TYPE_NULL, which also keeps the keyboard away, or with plain text when show is
            // true.
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.invoke(editText, show);
        } catch (Exception e) {
            editText.setInputType(show ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
        }
    }

    public static void setMoneyEditTextAttr(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setPricePoint(editText);
    }

    /**
     * 金额输入：最多两位小数，以 "." 开头时补 0
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Counts the characters after the first dot; "3.456" has 3, so it is cut to
                // "3.45".
                if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
                    text = text.substring(0, text.indexOf(".") + 3);
                    // setText fires this watcher again with the shortened text, which needs no
                    // more trimming; the cursor is then moved to the end.
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
                // A leading dot gets a 0, so ".5" becomes "0.5"; this check sees the possibly
                // trimmed text.
                if (text.startsWith(".")) {
                    text = "0" + text;
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static void setTextBold(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }

    public static void setTextPartialColor(TextView textView, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        // Out-of-range or empty spans are skipped, yet the text is still set again from a
        // SpannableStringBuilder that keeps the spans already on it.
        if (start >= 0 && end <= builder.length() && start < end) {
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    public static void setTextToClipBoard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and replaces whatever the clipboard held.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
