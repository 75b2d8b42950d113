/*
 * Opens the neighborhood leave-message screen with no extras; it declares no router path, so it is
 * reached through start or another explicit intent.
 */
package com.mobile.community.activity.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.neighborhood.NeighborhoodLeaveMsgFragment;

public class NeighborhoodLeaveMsgActivity extends BaseFragmentContainerActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NeighborhoodLeaveMsgActivity.class);
        context.startActivity(intent);
    }

    /**
     * Creates a new fragment on each call.
     */
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return NeighborhoodLeaveMsgFragment.newInstance();
    }
}
