/*
 * Builds a minus button, a numeric EditText and a plus button in code, and keeps mNum between 1
 * and a maximum. Every change funnels through the EditText's TextWatcher: button clicks and setNum
 * only write text. afterTextChanged then parses that text, clamps out-of-range values by rewriting
 * the text (which re-enters the watcher), stores the number and notifies the listener unless
 * mNotify is false. Because the watcher does the storing, mNum ends up matching the text after any
 * clamping.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mobile.community.utils.DisplayUtil;

/**
 * 购买数量的加减控件：[-][数量][+]。按钮加减 1，不低于 1、不超过最大值；
 * 数量每次改变（按钮、setNum 或输入）都回调 OnNumChangeListener，
 * setNumValueWithOutListener 改数量而不回调
 */
public class AddAndSubView extends LinearLayout implements View.OnClickListener, TextWatcher {

    public interface OnNumChangeListener {
        /**
         * @param view 本控件（调用方从它的 tag 找到对应的条目）
         * @param num  新的数量
         */
        void onNumChange(View view, int num);
    }

    private static final int MIN_VALUE = 1;

    private Button mAddButton;
    private Button mSubButton;
    private EditText mEditText;
    /**
     * Written both by setNum and by afterTextChanged; the watcher's pass gives the final value.
     */
    private int mNum = MIN_VALUE;
    /**
     * No upper limit until setMaxValue is called, and lowering it does not re-clamp the current
     * number.
     */
    private int mMaxValue = Integer.MAX_VALUE;
    private OnNumChangeListener mOnNumChangeListener;
    /**
     * False only during setNumValueWithOutListener. The whole watcher chain, including clamping
     * rewrites, runs synchronously inside setText, so every pass sees the flag.
     */
    private boolean mNotify = true;

    public AddAndSubView(Context context) {
        this(context, null);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DisplayUtil.dip2px(context, 30);
        mSubButton = new Button(context);
        mSubButton.setText("-");
        mSubButton.setPadding(0, 0, 0, 0);
        mSubButton.setOnClickListener(this);
        addView(mSubButton, new LayoutParams(size, size));
        mEditText = new EditText(context);
        mEditText.setGravity(Gravity.CENTER);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setPadding(0, 0, 0, 0);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setText(String.valueOf(mNum));
        mEditText.addTextChangedListener(this);
        addView(mEditText, new LayoutParams(DisplayUtil.dip2px(context, 40), size));
        mAddButton = new Button(context);
        mAddButton.setText("+");
        mAddButton.setPadding(0, 0, 0, 0);
        mAddButton.setOnClickListener(this);
        addView(mAddButton, new LayoutParams(size, size));
    }

    @Override
    public void onClick(View v) {
        if (v == mAddButton) {
            // Plus stops at the maximum and minus stops at 1, so clicks at a limit do nothing and
            // fire no callback.
            if (mNum < mMaxValue) {
                setNum(mNum + 1);
            }
        } else if (v == mSubButton) {
            if (mNum > MIN_VALUE) {
                setNum(mNum - 1);
            }
        }
    }

    /**
     * Clears the +/- labels so only the background drawables show.
     */
    public void setButtonBgResource(int addBtnResource, int subBtnResource) {
        mAddButton.setBackgroundResource(addBtnResource);
        mSubButton.setBackgroundResource(subBtnResource);
        mAddButton.setText("");
        mSubButton.setText("");
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        mOnNumChangeListener = listener;
    }

    public void setNum(int num) {
        // Not clamped here; the watcher clamps. With max 5, setNum(8) writes "8", the watcher
        // rewrites it to "5", and the second pass stores 5 and notifies with 5.
        mNum = num;
        // 输入框的监听负责回调
        mEditText.setText(String.valueOf(num));
    }

    public void setNumValueWithOutListener(int num) {
        mNotify = false;
        setNum(num);
        mNotify = true;
    }

    public int getNum() {
        return mNum;
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public EditText getEditText() {
        return mEditText;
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
        // An empty field, as when the user deletes every digit, keeps the previous mNum and fires
        // nothing.
        if (text.length() == 0) {
            return;
        }
        int num;
        try {
            num = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Text that does not parse as an int, such as 9999999999, is treated as the maximum.
            num = mMaxValue;
        }
        if (num > mMaxValue) {
            // 输入超过最大值时改回最大值，setText 会再次进入这里
            mEditText.setText(String.valueOf(mMaxValue));
            mEditText.setSelection(mEditText.length());
            return;
        }
        // The check on mMaxValue stops endless rewriting when the maximum is below 1. With max 0,
        // input 0 is accepted as is, because forcing it to 1 would exceed the maximum and be
        // rewritten back.
        if (num < MIN_VALUE && mMaxValue >= MIN_VALUE) {
            // 输入小于最小值时改回最小值
            mEditText.setText(String.valueOf(MIN_VALUE));
            mEditText.setSelection(mEditText.length());
            return;
        }
        mNum = num;
        if (mNotify && mOnNumChangeListener != null) {
            mOnNumChangeListener.onNumChange(this, mNum);
        }
    }
}
