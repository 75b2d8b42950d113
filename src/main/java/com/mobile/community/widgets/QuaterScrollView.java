/*
 * A scroll view whose height is capped at a quarter of the screen height, whatever height its
 * parent offers.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class QuaterScrollView extends ScrollView {

    public QuaterScrollView(Context context) {
        super(context);
        init(context);
    }

    public QuaterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuaterScrollView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 最大高度为屏幕高度的四分之一
        try {
            // The incoming height spec is replaced, not combined: on a 1920 px tall screen the
            // view may be at most 480 px, and shorter content makes it shorter.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Resources
                    .getSystem().getDisplayMetrics().heightPixels / 4,
                    MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
