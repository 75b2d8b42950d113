/*
 * Opens the neighborhood post screen, either with no extras or with an integer circle id under the
 * key "circle_id".
 */
package com.mobile.community.activity.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.neighborhood.NeighborhoodPostFragment;

@Route(path = "/baseLib/neighborhood_post")
public class NeighborhoodPostActivity extends BaseFragmentContainerActivity {

    /**
     * Leaves out the circle id, so anything reading "circle_id" gets its own default.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NeighborhoodPostActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, int circleId) {
        Intent intent = new Intent(context, NeighborhoodPostActivity.class);
        // The key is a literal here rather than a constant, so any reader must use the same
        // spelling.
        intent.putExtra("circle_id", circleId);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return NeighborhoodPostFragment.newInstance();
    }

}
