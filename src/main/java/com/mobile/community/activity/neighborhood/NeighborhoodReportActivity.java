/*
 * Opens the neighborhood report screen for one item, passing the item's type as a string and its
 * id as an int.
 */
package com.mobile.community.activity.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.neighborhood.NeighborhoodReportFragment;

public class NeighborhoodReportActivity extends BaseFragmentContainerActivity {

    public static final String PARAM_TYPE = "param_type";
    public static final String PARAM_ID = "param_id";

    /**
     * Type and id go under the two public keys; the order of the putExtra calls has no effect.
     */
    public static void start(Context context, String type, int id) {
        Intent intent = new Intent(context, NeighborhoodReportActivity.class);
        intent.putExtra(PARAM_ID, id);
        intent.putExtra(PARAM_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return NeighborhoodReportFragment.newInstance();
    }

}
