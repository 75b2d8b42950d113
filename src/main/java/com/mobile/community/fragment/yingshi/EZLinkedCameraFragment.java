/*
 * Screen titled 关联摄像机 that supplies its content layout and a header with the right image hidden,
 * and passes initContentViews straight to the base class, adding no views, listeners or requests
 * of its own.
 */
package com.mobile.community.fragment.yingshi;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 关联摄像机
 */

public class EZLinkedCameraFragment extends BaseNewFragment {

    public static EZLinkedCameraFragment newInstance() {
        return new EZLinkedCameraFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_ez_linked_camera;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText("关联摄像机");
        titleHeadLayout.hideRightImg();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
    }
}
