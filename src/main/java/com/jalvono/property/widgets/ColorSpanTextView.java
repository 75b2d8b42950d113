/*
 * Shows text with every occurrence of a keyword drawn in a given color resource. The public
 * setters resolve a string resource or color resource, then build a SpannableString from the match
 * positions collected by getSpannableString. When either string is empty or no match is found, the
 * plain text is shown instead.
 */
package com.jalvono.property.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalvono.property.R;

import java.util.ArrayList;

@SuppressLint("AppCompatCustomView")
public class ColorSpanTextView extends TextView{
    /**
     * Start offsets of keyword matches from the most recent getSpannableString call. The list is
     * cleared at the start of each call, so it only holds one search at a time.
     */
    private ArrayList<Integer> indexs = new ArrayList<Integer>();
    public ColorSpanTextView(Context context) {
        this(context, null);
    }
    public ColorSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ColorSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 设置关键字文字颜色
     * @param source
     * @param keyword
     * @param color
     * 颜色需要是系统颜色，eg：R.color.xxx
     */
    public void settextValueKeywordColor(String source,String keyword,int color) {
        // The color argument is a color resource id, turned into an ARGB value by
        // ContextCompat.getColor below. An empty keyword returns early because indexOf with an
        // empty string matches at the start offset, so the search loop would never advance.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(source)) {
            setText(source);
            return;
        }
        SpannableString spannable = getSpannableString(source, keyword, ContextCompat.getColor(getContext(),color));
        if(null != spannable){
            setText(spannable);
        }else{
            setText(source);
        }
    }
    public void setTextVal(String source,String keyword){
        settextValueKeywordColor(source, keyword, R.color.main_blue);
    }
    public void setTextVal(int sourceId,String keyword) {
        setTextVal(getResources().getString(sourceId), keyword);
    }

    private SpannableString getSpannableString(String source, String keyword, int color) {
        indexs.clear();
        int start = 0;
        int end = 0;
        int keywordLength = keyword.length();
        while (true) {
            // Searching resumes at the end of the previous match, so matches never overlap. In
            // "abcab" with keyword "ab" the loop records 0 and 3, then stops when indexOf returns
            // -1; in "aaa" with "aa" only 0 is recorded.
            start = source.indexOf(keyword, start);
            if (start != -1) {
                indexs.add(start);
                end = start + keywordLength;
                start = end;
            } else {
                break;
            }
        }
        if (indexs.isEmpty()) {
            return null;
        } else {
            SpannableString span = new SpannableString(source);
            for (int i : indexs) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps each color span from growing onto text inserted
                // at its edges.
                span.setSpan(new ForegroundColorSpan(color), i, i + keywordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return span;
        }
    }
}
