/*
 * Opens one user's neighborhood timeline, passing the user id, a title and a portrait as string
 * extras under the three keys below, and shows the timeline fragment.
 */
package com.mobile.community.activity.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.neighborhood.NeighborhoodPersonTimelineFragment;

@Route(path = "/baseLib/neighborhood_person_timeline")
public class NeighborhoodPersonTimelineActivity extends BaseFragmentContainerActivity {

    /**
     * These keys are public so the receiving side reads exactly the extras that start writes.
     */
    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_TITLE = "user_title";
    public static final String PARAM_PORTRAIT = "user_portrait";

    /**
     * All three values are strings; a null argument is stored as a null extra rather than
     * rejected.
     */
    public static void start(Context context, String userId, String title, String portrait) {
        Intent intent = new Intent(context, NeighborhoodPersonTimelineActivity.class);
        intent.putExtra(PARAM_USER_ID, userId);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_PORTRAIT, portrait);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return NeighborhoodPersonTimelineFragment.newInstance();
    }
}
