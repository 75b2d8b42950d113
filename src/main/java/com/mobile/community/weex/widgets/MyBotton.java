/*
 * Compound button built on LinearLayout. It inflates view_weex_btn once, adds it as its only child
 * and keeps references to the image and text views inside it. Its setters forward text, size,
 * color and image to those two views.
 */
package com.mobile.community.weex.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;

public class MyBotton extends LinearLayout {


    ImageView img;
    TextView text;

    public MyBotton(Context context) {
        // Both shorter constructors chain to the three-argument one, so init runs exactly once
        // whichever constructor is used.
        this(context, null);
    }

    public MyBotton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MyBotton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {

        // Inflating with a null root drops the XML root's layout_width and layout_height. addView
        // then gives the view LinearLayout's default parameters instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_weex_btn, null);
        img = view.findViewById(R.id.img);
        text = view.findViewById(R.id.text);
        addView(view);
    }

    public void setText(String text) {

        LogUtils.e("btnText = " + text);
        // The text view is null if the layout has no matching id, so the text setters silently do
        // nothing in that case.
        if (this.text != null) {
            this.text.setText(text);
        }


    }

    /**
     * TextView.setText(int) treats the value as a string resource id, not as a number to display.
     */
    public void setText(int text) {
        if (this.text != null) {
            this.text.setText(text);
        }
    }

    public void setTextSize(int textSize) {
        // Without an explicit unit, the size is read as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setTextSize(int unit, int textSize) {
        if (this.text != null) {
            this.text.setTextSize(unit, textSize);
        }
    }

    public void setTextColor(int color) {
        if (this.text != null) {
            this.text.setTextColor(color);
        }
    }

    public void setTextColor(ColorStateList colorStateList) {
        if (this.text != null) {
            this.text.setTextColor(colorStateList);
        }
    }

    public void setRightImageResource(int id) {
        // Unlike the text setters, this method has no null check on img.
        img.setImageResource(id);
    }

    public void setRightImageResource(String id) {

        // The string is handed to the app's image loader as an image address, not as a resource
        // id.
        YjlImageLoader.getInstance().displayImage(id,img);
    }
}
