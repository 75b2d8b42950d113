/*
 * Button that shows a fetched verification image as its background and moves through loading,
 * loaded and failed states. Callers invoke startGetVerifyImage when a request begins, then either
 * a Manual background setter when the image arrives or setOnVerifyFailed on error. Each state
 * restores or replaces the background and toggles clickability, so the button cannot be pressed
 * while a request is pending.
 */
package com.jalvono.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.jalvono.library.R;

/**
 * 获取图形验证码的按钮
 *
 */

public class VerifyImageButton extends Button {

    /**
     * Loading text from vibGetingTxt; stays null for a button built without attributes.
     */
    private String mGetingTxt;
    private String mGetAgainTxt;
    /**
     * Background captured at construction, restored whenever loading starts or fails.
     */
    private Drawable mInitBackgroundDrawable;

    public VerifyImageButton(Context context) {
        super(context);
        init(null);
    }

    public VerifyImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public VerifyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Read before any image is set, so this is the background from style or XML.
        mInitBackgroundDrawable = getBackground();
        if (attrs != null) {
            TypedArray attributes = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.VerifyImageButton);
            mGetingTxt = attributes.getString(R.styleable.VerifyImageButton_vibGetingTxt);
            mGetAgainTxt = attributes.getString(R.styleable.VerifyImageButton_vibGetAgainTxt);
            attributes.recycle();
        }
    }

    /**
     * 开始获取图形验证码的时候调用
     */
    public void startGetVerifyImage() {
        if (mInitBackgroundDrawable != null) {
            setBackgroundDrawable(mInitBackgroundDrawable);
        }
        // A null or empty text leaves the current label unchanged.
        if (!TextUtils.isEmpty(mGetingTxt)) {
            setText(mGetingTxt);
        }
        // Stays unclickable until success or failure re-enables it.
        setClickable(false);
    }

    public void setBackgroundResourceManual(int resid) {
        // Text is cleared and the button re-enabled before the image goes in, so only the image
        // shows.
        setOnVerifySuccess();
        super.setBackgroundResource(resid);
    }

    public void setBackgroundDrawableManual(Drawable background) {
        setOnVerifySuccess();
        super.setBackgroundDrawable(background);
    }

    public void setBackgroundDrawableManual(Bitmap bitmap) {
        setOnVerifySuccess();
        super.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    /**
     * 获取图形验证码失败后调用
     */
    public void setOnVerifyFailed() {
        // Re-enabled so the user can tap to retry.
        setClickable(true);
        if (mInitBackgroundDrawable != null) {
            setBackgroundDrawable(mInitBackgroundDrawable);
        }
        if (!TextUtils.isEmpty(mGetAgainTxt)) {
            setText(mGetAgainTxt);
        }
    }

    /**
     * 获取图形验证码成功后调用
     */
    private void setOnVerifySuccess() {
        // Called only by the three Manual setters.
        setClickable(true);
        setText("");
    }
}
