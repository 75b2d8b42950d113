/*
 * EditText that shows a delete icon as its right compound drawable while enabled and holding text,
 * and clears the text when a touch ends over that icon's area. It registers itself as the only
 * framework TextWatcher and keeps any other watcher in one slot, relaying each event to it. Every
 * text change and setEnabled call recomputes the icon; disabling hides it and stops the touch
 * clearing. A static data-binding adapter builds a watcher from optional callbacks plus a two-way
 * binding listener and swaps it for the one tracked before.
 */
package com.jalvono.library.widget;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.ListenerUtil;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.library.R;
import com.jalvono.utils.DisplayUtil;

/**
 * 带有删除按钮的编辑控件
 * 监听文本变化,是否显示删除按钮
 */
public class EditTxtWithDelete extends EditText implements TextWatcher {
    /**
     * The one outer watcher; it gets events relayed by this view rather than from the framework
     * list.
     */
    private TextWatcher textWatcher = null;
    private Context mContext = null;
    private Drawable imgAble = null;
    //是否显示删除按钮
    private boolean flag = true;
    // Set by beforeTextChanged so the outside watcher's onTextChanged runs once per change.
    private boolean onTextChangedPending = false;

    public EditTxtWithDelete(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditTxtWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EditTxtWithDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        flag = true;
        Resources res = mContext.getResources();
        imgAble = res.getDrawable(R.drawable.icon_edittext_delete);
        //监听所有的文本变化
        addTextChangedListener(this);
        // The initial icon state follows the enabled state, the same rule that afterTextChanged
        // and setEnabled apply.
        if (isEnabled()) {
            setDrawable();
        } else {
            hideDeleteDrawable();
        }
    }

    private void setDrawable() {
        flag = true;
        // Index 0 keeps the left drawable while top and bottom are cleared. The icon appears only
        // for non-empty text, yet flag turns true either way, so touch clearing is active whenever
        // the view is enabled.
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, imgAble, null);
        }
    }

    public void hideDeleteDrawable() {
        flag = false;
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, null, null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }

        // The outer watcher has already seen the change when the icon is refreshed here.
        if (isEnabled()) {
            setDrawable();
        } else {
            hideDeleteDrawable();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
        onTextChangedPending = true;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthbefore, int lengthafter) {
        // Runs both as a registered watcher and as the view's own hook; forward only once per change.
        boolean forward = onTextChangedPending;
        onTextChangedPending = false;
        if (forward && textWatcher != null) {
            textWatcher.onTextChanged(text, start, lengthbefore, lengthafter);
        }
        super.onTextChanged(text, start, lengthbefore, lengthafter);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Only this instance reaches the framework list. Any other watcher overwrites the single
        // slot, so a second outer watcher replaces the first rather than being added.
        if (watcher instanceof EditTxtWithDelete) {
            super.addTextChangedListener(watcher);
        } else {
            this.textWatcher = watcher;
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        // Removing the stored watcher just empties the slot; anything else, including this
        // instance, goes to the framework.
        if (watcher != null && watcher == this.textWatcher) {
            this.textWatcher = null;
        } else {
            super.removeTextChangedListener(watcher);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch is tested, and only while flag is set, that is, while the
        // view is enabled.
        if (flag && imgAble != null && event.getAction() == MotionEvent.ACTION_UP) {
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            // Only X is tested. The zone starts the icon's intrinsic width in px plus
            // right padding from the right edge, and reaches 10 px past it. E.g. width 48 px
            // with 16 px padding gives a zone starting 64 px from the right edge.
            rect.left = rect.right - imgAble.getIntrinsicWidth() - getPaddingRight();
            rect.right += 10;
            if (eventX >= rect.left && eventX <= rect.right) {
                setText("");
            }
        }
        // The event is passed to super whether or not the text was cleared, so normal touch
        // handling still runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling or disabling also shows or hides the icon at once, without waiting for a text
        // change.
        super.setEnabled(enabled);
        if (enabled) {
            setDrawable();
        } else {
            hideDeleteDrawable();
        }
    }

    /**
     * 拓展支持databing, 双向绑定
     */
    @BindingAdapter(requireAll = false, value = {"android:beforeTextChanged", "android:onTextChanged", "android:afterTextChanged",
            "android:textAttrChanged"})
    public static void setTextWatcher(TextView view, final BeforeTextChanged before, final OnTextChanged on, final AfterTextChanged after,
                                      final InverseBindingListener textAttrChanged) {
        // Works on any TextView. On an EditTxtWithDelete, the add and remove calls below go
        // through its overrides, so this watcher occupies the single outer slot.
        TextWatcher newValue;
        if (before == null && after == null && on == null && textAttrChanged == null) {
            newValue = null;
        } else {
            newValue = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int afterCount) {
                    if (before != null) {
                        before.beforeTextChanged(charSequence, start, count, afterCount);
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int beforeCount, int count) {
                    if (on != null) {
                        on.onTextChanged(charSequence, start, beforeCount, count);
                    }
                    // Notifying textAttrChanged on each edit lets two-way binding read the new
                    // text.
                    if (textAttrChanged != null) {
                        textAttrChanged.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (after != null) {
                        after.afterTextChanged(editable);
                    }
                }
            };
        }
        // trackListener stores newValue under the textWatcher id and returns the watcher stored
        // before, so rebinding removes the old one instead of stacking watchers. When all
        // callbacks are null, only the removal happens.
        TextWatcher oldValue = ListenerUtil.trackListener(view, newValue, R.id.textWatcher);
        if (oldValue != null) {
            view.removeTextChangedListener(oldValue);
        }
        if (newValue != null) {
            view.addTextChangedListener(newValue);
        }
    }

    /**
     * These single-method interfaces let a binding expression supply each callback on its own.
     */
    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }
}
