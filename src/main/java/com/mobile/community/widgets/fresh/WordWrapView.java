package com.mobile.community.widgets.fresh;

import android.content.Context;
import android.util.AttributeSet;

import com.mobile.community.widgets.AutomaticNewlineLayout;

/**
 * 热门城市等按钮的自动换行容器，排法同 AutomaticNewlineLayout
 */
public class WordWrapView extends AutomaticNewlineLayout {

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
