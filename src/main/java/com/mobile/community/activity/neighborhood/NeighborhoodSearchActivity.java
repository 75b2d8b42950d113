/*
 * Opens the neighborhood search screen from an activity, with no extras.
 */
package com.mobile.community.activity.neighborhood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.neighborhood.NeighborhoodSearchFragment;

public class NeighborhoodSearchActivity extends BaseFragmentContainerActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NeighborhoodSearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Uses the fragment's getInstance factory, not newInstance as the other screens here do.
     */
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return NeighborhoodSearchFragment.getInstance();
    }
}
