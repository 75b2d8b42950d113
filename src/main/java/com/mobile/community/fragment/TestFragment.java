/*
 * Shows the activity_test layout under the standard header with the right image hidden, and adds
 * nothing beyond BaseNewFragment's own setup.
 */
package com.mobile.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalvono.base.R;
import com.mobile.community.widgets.TitleHeadLayout;

public class TestFragment extends BaseNewFragment {

    /**
     * Takes no arguments, so the factory only constructs a new instance.
     */
    public static TestFragment newInstance() {
        return new TestFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        super.initHeaderView(headLayout);
        headLayout.hideRightImg();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
    }
}
