/*
 * Opens the detail page for one neighborhood item, identified by a string type and an int id, plus
 * a boolean favorite flag.
 */
package com.mobile.community.activity.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.neighborhood.NeighborhoodSocialDetailFragment;

public class NeighborhoodSocialDetailActivity extends BaseFragmentContainerActivity {

    /**
     * Holds the isMyFavorite boolean passed to start, under the key "is_my_favorite".
     */
    public static final String PARAM_IS_MYSELF = "is_my_favorite";
    public static final String PARAM_ITEM_TYPE = "item_type";
    public static final String PARAM_ITEM_ID = "item_id";

    /**
     * All three extras are written on every launch through this method, so a reader finds each of
     * them present.
     */
    public static void start(Context context, String type, int id, boolean isMyFavorite) {
        Intent intent = new Intent(context, NeighborhoodSocialDetailActivity.class);
        intent.putExtra(PARAM_ITEM_TYPE, type);
        intent.putExtra(PARAM_ITEM_ID, id);
        intent.putExtra(PARAM_IS_MYSELF, isMyFavorite);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return NeighborhoodSocialDetailFragment.newInstance();
    }
}
