/*
 * An edit text that shows a clear icon on its right while it holds text and empties itself when
 * that icon area is tapped. It registers itself as its own framework text watcher and keeps any
 * other watcher in one slot, relaying each callback to it, so a later addTextChangedListener
 * replaces the earlier outside watcher. After each text change and each setEnabled call the icon
 * is shown or hidden from the current length and enabled state.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalvono.base.R;

/**
 * 用户名输入框
 */
public class PhoneNumEditText extends AppCompatEditText implements android.text.TextWatcher {

    private TextWatcher textWatcher = null;
    // Set once onTextChanged has been passed on for the current change, so the outside watcher
    // hears it only once.
    private boolean textChangedSent = false;
    private Context mContext = null;

    // 右边的清空按钮
    private Drawable imgAble = null;
    /**
     * Tells onTouchEvent whether the clear area is live; hideDeleteDrawable clears it and
     * setDrawable sets it again.
     */
    private boolean flag = true;

    public PhoneNumEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PhoneNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PhoneNumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        flag = true;
        // 右边清空按钮的图片
        imgAble = mContext.getResources().getDrawable(R.drawable.text_delete);
        addTextChangedListener(this);

        setDrawable();
    }

    private void setDrawable() {
        flag = true;
        // Only the right drawable toggles; the left one is read back and kept.
        if (this.length() < 1) {
            this.setCompoundDrawablesWithIntrinsicBounds(this.getCompoundDrawables()[0], null, null,
                    null);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(this.getCompoundDrawables()[0], null,
                    imgAble, null);
        }
    }

    public void hideDeleteDrawable() {
        flag = false;
        setCompoundDrawablesWithIntrinsicBounds(this.getCompoundDrawables()[0], null, null, null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }

        // A disabled field never shows the clear icon, even with text.
        if (isEnabled()) {
            setDrawable();
        } else {
            hideDeleteDrawable();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        textChangedSent = false;
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!textChangedSent) {
            textChangedSent = true;
            if (textWatcher != null) {
                textWatcher.onTextChanged(s, start, before, count);
            }
        }
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Only this view itself reaches the framework list, which is how init registers its own
        // callbacks.
        if (watcher instanceof PhoneNumEditText) {
            super.addTextChangedListener(watcher);
        } else {
            textWatcher = watcher;
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watcher != null && watcher == textWatcher) {
            textWatcher = null;
        } else {
            super.removeTextChangedListener(watcher);
        }
    }

    /**
     * 点击右边的清除图标时清空输入内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (flag && imgAble != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            // The hit zone spans from the icon's left edge to 10 px past the view's right edge, in
            // screen coordinates, and only x is checked: for right 1000, icon width 48 and right
            // padding 20, taps with x from 932 to 1010 clear the text.
            rect.left = rect.right - imgAble.getIntrinsicWidth() - getPaddingRight();
            rect.right = rect.right + 10;
            if (x >= rect.left && x <= rect.right) {
                // Clearing fires the text callbacks, so afterTextChanged then removes the icon.
                setText("");
            }
        }

        // The event is still handled as a normal touch as well.
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setDrawable();
        } else {
            hideDeleteDrawable();
        }
    }
}
