/*
 * TextView that colors every non-overlapping occurrence of a keyword in its text.
 * settextValueKeywordColor finds the matches with getSpannableString and sets one color span per
 * match. setTextVal uses the main blue color and can read the text from a string resource. When
 * the keyword or text is empty, or there is no match, the plain string is shown.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalvono.base.R;

import java.util.ArrayList;

public class ColorSpanTextView extends TextView {

    /**
     * 关键字索引
     */
    private ArrayList<Integer> indexs = new ArrayList<Integer>();

    public ColorSpanTextView(Context context) {
        this(context, null);
    }

    public ColorSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSpanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 设置关键字区域的字体颜色
     * @param str 原始字符串值
     * @param keyWord 关键字
     * @param resourceId 使用的颜色的资源id
     */
    public void settextValueKeywordColor(String str, String keyWord, int resourceId) {
        if (TextUtils.isEmpty(keyWord) || TextUtils.isEmpty(str)) {
            setText(str);
            return;
        }

        SpannableString spannableString = getSpannableString(str, keyWord,
                getColor(resourceId));
        if (null != spannableString) {
            setText(spannableString);
        } else {
            setText(str);
        }

    }

    /**
     * 设置关键字区域的字体颜色
     * @param str 原始字符串值
     * @param keyWord 关键字
     */
    public void setTextVal(String str, String keyWord) {
        settextValueKeywordColor(str, keyWord, R.color.main_blue);
    }

    public void setTextVal(int resId, String keyWord) {
        String str = getResources().getString(resId);
        setTextVal(str, keyWord);
    }

    /**
     * 得到一个SpanableString对象，通过传入的string!
     */
    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
    private SpannableString getSpannableString(String string, String keyword, int color) {
        // Precondition: keyword is non-empty, which settextValueKeywordColor checks before
        // calling.
        indexs.clear();
        int keyWordIndex = 0;
        int currentindex = 0;
        int length = keyword.length();
        do {
            keyWordIndex = string.indexOf(keyword, currentindex);
            if (keyWordIndex != -1) {
                indexs.add(keyWordIndex);
                // Resuming the search at the end of each match keeps matches from overlapping: the
                // keyword "aa" in "aaaa" matches at 0 and 2 only.
                currentindex = keyWordIndex + length;
            }

        } while (keyWordIndex != -1);
        if (indexs.isEmpty()) {
            return null;
        }

        SpannableString spannableString = new SpannableString(string);
        for (int k : indexs) {
            // Each match gets its own span object; exclusive-exclusive flags mean text inserted at
            // a span's edge does not take the color.
            spannableString.setSpan(new ForegroundColorSpan(color), k,
                    k + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    /**
     * 通过ContextCompat获取颜色值
     */
    private int getColor(int resourceId) {
        // Resolves the color resource id to a color int through the view's context.
        return ContextCompat.getColor(getContext(), resourceId);
    }
}
