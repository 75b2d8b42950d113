/*
 * Result screen that inflates its own layout, titles the header 结果 with the right image hidden,
 * and wires one button, bt_device_linked. The fragment is its own click listener, so onClick
 * dispatches by view id and a tap on that button opens EZLinkedCameraActivity from the hosting
 * activity.
 */
package com.mobile.community.fragment.yingshi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.activity.yingshi.EZLinkedCameraActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 设置结果
 */

public class EZAlarmBoxResultFragment extends BaseNewFragment implements View.OnClickListener{

    public static EZAlarmBoxResultFragment newInstance() {
        return new EZAlarmBoxResultFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_ez_alarm_box_result;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText("结果");
        titleHeadLayout.hideRightImg();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // Only this button is given the listener, so it is the only view onClick ever receives.
        mContentView.findViewById(R.id.bt_device_linked).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any other id is ignored.
        if (id == R.id.bt_device_linked) {
            // 启动关联摄像机
            EZLinkedCameraActivity.start(getActivity());
        }
    }
}
