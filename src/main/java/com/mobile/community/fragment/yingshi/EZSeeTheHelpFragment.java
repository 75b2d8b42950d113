/*
 * Static help page for a device shown as offline; it supplies only its layout and a header titled
 * "设备不在线" with the right image hidden.
 */
package com.mobile.community.fragment.yingshi;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

public class EZSeeTheHelpFragment extends BaseNewFragment {

    public static EZSeeTheHelpFragment newInstance() {
        return new EZSeeTheHelpFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_ez_see_the_help;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        headerView.setTitleText("设备不在线");
        headerView.hideRightImg();
    }
}
