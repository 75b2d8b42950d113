/*
 * Screen for adding a detector that only supplies its content layout and a header titled 添加探测器
 * with the right image hidden; loading, back handling and everything else are left to the base
 * fragment.
 */
package com.mobile.community.fragment.yingshi;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 添加探测器
 */

public class EZAddDetectorFragment extends BaseNewFragment {

    public static EZAddDetectorFragment newInstance() {
        return new EZAddDetectorFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_ez_add_detector;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText("添加探测器");
        titleHeadLayout.hideRightImg();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {

    }

}
