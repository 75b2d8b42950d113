/*
 * Hosts the titled neighborhood circle screen, reachable through the router path on the class;
 * getFragment returns a new fragment instance each time it is called.
 */
package com.mobile.community.activity.neighborhood;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.neighborhood.NeighborhoodCircleWithTitleFragment;

@Route(path = "/baseLib/neighborhood_circle")
public class NeighborhoodCircleActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return NeighborhoodCircleWithTitleFragment.newInstance();
    }

}
