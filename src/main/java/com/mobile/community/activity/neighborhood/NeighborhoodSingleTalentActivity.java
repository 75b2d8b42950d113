/*
 * Opens the single-talent neighborhood screen, reachable by router path or by start, which passes
 * no extras.
 */
package com.mobile.community.activity.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.neighborhood.NeighborhoodSingleTalentFragment;

@Route(path = "/baseLib/neighborhood_single_talent")
public class NeighborhoodSingleTalentActivity extends BaseFragmentContainerActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NeighborhoodSingleTalentActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a fresh fragment on every call.
     */
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return NeighborhoodSingleTalentFragment.newInstance();
    }
}
