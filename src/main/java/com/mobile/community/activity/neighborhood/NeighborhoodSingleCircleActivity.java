/*
 * Redirects to the all-single list as type 1, forwarding the circle id and name it was started
 * with, then finishes without showing a screen of its own.
 */
package com.mobile.community.activity.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.utils.IntentExtraUtils;

@Route(path = "/baseLib/neighborhood_single_circle")
public class NeighborhoodSingleCircleActivity extends BaseFragmentActivity {

    public static final String PARAM_CIRCLE_ID = "circle_id";
    public static final String PARAM_CIRCLE_NAME = "circle_name";

    public static void start(Context context, int id, String name) {
        Intent intent = new Intent(context, NeighborhoodSingleCircleActivity.class);
        intent.putExtra(PARAM_CIRCLE_ID, id);
        intent.putExtra(PARAM_CIRCLE_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // IntentExtraUtils is given 1 and "圈子" as fallback values for the circle id and name,
        // which matters when the activity is opened by router path without extras; the shorter
        // overload then sets community id 0 and flag "-1".
        NeighborhoodAllSingleActivity.start(this, 1
                , IntentExtraUtils.getInt(getIntent(), PARAM_CIRCLE_ID, 1)
                , IntentExtraUtils.getString(getIntent(), PARAM_CIRCLE_NAME, "圈子"));
        finish();
    }
}
