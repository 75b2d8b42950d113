/*
 * ARouter-reachable container that hosts a DiscoverListSingleFragment in the base container
 * activity.
 */
package com.mobile.community.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.firstui.DiscoverListSingleFragment;

/**
 * 优惠 公告列表 单独使用activity
 */

@Route(path = "/baseLib/discover_list_single")
public class DiscoverListSingleActivity extends BaseFragmentContainerActivity {
    public static final String COUNPONMODULE = "CounponModule";
    public static final String BUSSINESSMODULE = "BussinessModule";

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // Uses the plain constructor rather than a factory, so this line attaches no arguments to
        // the fragment.
        return new DiscoverListSingleFragment();
    }
}
