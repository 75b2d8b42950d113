/*
 * List footer that shows a small spinner and a loading label only while the status is
 * STATUS_LOADING; any other status value hides both but keeps the footer's space.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.community.utils.DisplayUtil;

/**
 * 列表底部"加载更多"的脚：状态 0 为空闲，2 为正在加载下一页（显示进度圈）
 */
public class FooterView extends LinearLayout {

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_LOADING = 2;

    private int mStatus = STATUS_NORMAL;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(context, 10);
        setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setPadding(padding, 0, 0, 0);
        mTextView.setText("正在加载...");
        addView(mTextView);
        // Applied at construction so the footer starts with both children hidden.
        setStatus(STATUS_NORMAL);
    }

    public void setStatus(int status) {
        mStatus = status;
        // INVISIBLE rather than GONE keeps the footer's height the same in both states.
        int visibility = status == STATUS_LOADING ? View.VISIBLE : View.INVISIBLE;
        mProgressBar.setVisibility(visibility);
        mTextView.setVisibility(visibility);
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean isLoading() {
        return mStatus == STATUS_LOADING;
    }
}
