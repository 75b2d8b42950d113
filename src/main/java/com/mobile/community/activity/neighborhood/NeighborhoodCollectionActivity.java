/*
 * Shows the neighborhood collection screen, opened either through its router path or through
 * start, and neither route carries extras.
 */
package com.mobile.community.activity.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.neighborhood.NeighborhoodCollectionFragment;

@Route(path = "/baseLib/neighborhood_collection")
public class NeighborhoodCollectionActivity extends BaseFragmentContainerActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NeighborhoodCollectionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a fresh fragment on each call, so no fragment state is carried between calls.
     */
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return NeighborhoodCollectionFragment.newInstance();
    }

}
