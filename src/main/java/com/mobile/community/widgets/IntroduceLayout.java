/*
 * A vertical block with a title and a description. Both texts can come from the introduce_title
 * and introduce_desc XML attributes, and setters can replace them later.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;

public class IntroduceLayout extends LinearLayout {
    private TextView mTitleView;
    private TextView mDescView;

    public IntroduceLayout(Context context) {
        this(context, null);
    }

    public IntroduceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntroduceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflation must happen before the lookups below, because the two TextViews come from
        // introduce_item.
        inflate(context, R.layout.introduce_item, this);

        mTitleView = (TextView) findViewById(R.id.introduce_title);
        mDescView = (TextView) findViewById(R.id.introduce_desc);

        // When the view is built from code, attrs is null, so both strings come back null and the
        // texts start empty.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.IntroduceLayout);
        String title = ta.getString(R.styleable.IntroduceLayout_introduce_title);
        String desc = ta.getString(R.styleable.IntroduceLayout_introduce_desc);
        ta.recycle();

        mTitleView.setText(title);
        mDescView.setText(desc);
    }


    public void setTitleText(String text) {
        mTitleView.setText(text);
    }

    public void setDescText(String text) {
        mDescView.setText(text);
    }
}
