/*
 * Hosts the scene-linkage screen: a tab strip over a ViewPager whose pages come from
 * TCSceneLinkageFragmentAdapter. The adapter is fed with the number, sub-device list and scene
 * list read from the host Intent. The add button forwards its click to the list fragment on the
 * current page. The AreaNetClient SDK is started when the views are built and stopped when they
 * are destroyed.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.adapter.TCSceneLinkageFragmentAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.TitleHeadLayout;
import com.brirolor.areasdk.sdk.AreaNetClient;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * 情景联动
 */
public class TCSceneLinkageFragment extends BaseNewFragment {

    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private ViewPager viewPager;
    private String mNum;
    private ArrayList<TCSubDevice> mSubDevices;
    private ArrayList<TCSenceRes.TCSence> mSences;

    /**
     * Takes no arguments; all data is read from the host Intent in initIntentParam.
     */
    public static TCSceneLinkageFragment newInstance() {
        return new TCSceneLinkageFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_scene_linkage;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        super.initHeaderView(headerView);
        headerView.setTitleText("情景联动");
        headerView.hideRighLayout();
    }


    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mNum = intent.getStringExtra("num");
        // Either list extra is null if missing; both are passed to the adapter as they are.
        mSubDevices = intent.getParcelableArrayListExtra("SubDevicesList");
        mSences = intent.getParcelableArrayListExtra("TCSenceList");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        pagerSlidingTabStrip = getView(R.id.tabs);
        viewPager = getView(R.id.viewpager);
        TCSceneLinkageFragmentAdapter adapter = new TCSceneLinkageFragmentAdapter(getChildFragmentManager(), mNum, mSubDevices, mSences);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Keeps up to five pages on each side of the current one alive instead of recreating them
        // while swiping.
        viewPager.setOffscreenPageLimit(5);
        pagerSlidingTabStrip.setIndicatorColorResource(R.color.main_blue);
        pagerSlidingTabStrip.setSelectTextColorResource(R.color.main_blue);
        // Tabs are bound after the adapter is set, since the strip builds its tabs from the
        // pager's adapter.
        pagerSlidingTabStrip.setViewPager(viewPager);

        getView(R.id.add_scenelinkage_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Treats the current page index as a position in the child manager's fragment
                // list, so it assumes that list is in page order. A null list, an index past its
                // end, or a fragment of another type makes the click do nothing.
                List<Fragment> fragmentList = getChildFragmentManager().getFragments();
                if(fragmentList != null) {
                    int index = viewPager.getCurrentItem();
                    if(fragmentList.size() > index) {
                        Fragment fragment = fragmentList.get(index);
                        if(fragment instanceof TCSceneLinkageListFragment) {
                            ((TCSceneLinkageListFragment)fragment).addSceneLinkageClick();
                        }
                    }
                }
            }
        });

        // Starts the SDK in the same way as the scene control page; a SocketException leaves the
        // screen open with only an error toast.
        AreaNetClient.init(getActivity(), 7800, 10000);
        try {
            AreaNetClient.start();
        } catch (SocketException e) {
            ToastUtils.showErrorToast(getActivity(), "SDK 开启失败，端口被占用");
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Exceptions from stop are swallowed so that super.onDestroyView always runs.
            AreaNetClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

}
