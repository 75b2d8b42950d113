/*
 * A LinearLayout that tells each child implementing ConfigModuleListener when it is added to or
 * removed from this container. The framework calls onViewAdded and onViewRemoved for every child
 * change, so module views get these callbacks with no extra work from the caller. Saving and
 * restoring state only logs, then defers to LinearLayout.
 */
package com.jalvono.configurable.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvono.utils.LogUtils;

/**
 * 基础视图的父容器，增加该容器的目的是能够触发基础视图的子视图的生命周期事件
 */

public class ConfigModuleContainer extends LinearLayout {
    private static final String TAG = "ConfigModuleContainer";
    public ConfigModuleContainer(Context context) {
        super(context);
    }

    public ConfigModuleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigModuleContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children that do not implement ConfigModuleListener are added as usual but get no
        // callback.
        if(child != null && child instanceof ConfigModuleListener){
            ((ConfigModuleListener)child).onParentViewAttached();
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if(child != null && child instanceof ConfigModuleListener){
            ((ConfigModuleListener)child).onParentViewDetached();
        }
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        LogUtils.e(TAG, "ConfigModuleBaseContainer onSaveInstanceState()");
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        LogUtils.e(TAG, "ConfigModuleBaseContainer onRestoreInstanceState()");
        super.onRestoreInstanceState(state);
    }




}
