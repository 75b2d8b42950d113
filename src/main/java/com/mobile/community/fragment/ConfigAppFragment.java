/*
 * Minimal dialog-like fragment that shows R.layout.fragment_configapp without a header, sizes the
 * host window to 95% of the screen width and closes it on an outside touch.
 */
package com.mobile.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.jalvono.base.R;

import de.greenrobot.event.EventBus;

/**
 * 配置、提示、相关App最简单的模板
 */

public class ConfigAppFragment extends BaseNewFragment {

    public static ConfigAppFragment newInstance() {
        return new ConfigAppFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_configapp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // The width is truncated to an int; for example, a 1080-pixel display gives 1026.
        lp.width = (int) (display.getWidth() * 0.95);
        getActivity().getWindow().setAttributes(lp);
        // Touching outside the window finishes the host activity.
        getActivity().setFinishOnTouchOutside(true);
        // Registers with the default EventBus so onEventMainThread receives posted String events;
        // that handler does nothing with them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

    }

    @Override
    public void onResponseSuccess(Object data, boolean success, Object tag, Object extra) {
        super.onResponseSuccess(data, success, tag, extra);
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    public void onEventMainThread(String event) {
    }

}
