/*
 * Opens IdleUnusedFragment through the base container activity, which calls getFragment to get the
 * fragment it shows.
 */
package com.mobile.community.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.IdleUnusedFragment;

/**
 * Registered with ARouter under this path, so callers can open the screen by path string.
 */
@Route(path = "/baseLib/discover_unuse_list")
public class IdleUnusedActivity extends BaseFragmentContainerActivity {


    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return IdleUnusedFragment.newInstance();
    }
}
