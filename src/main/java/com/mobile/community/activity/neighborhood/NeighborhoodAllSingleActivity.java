/*
 * Launches and hosts a neighborhood list screen configured entirely through intent extras. The two
 * start overloads write the same five keys: the shorter fixes the community id at 0 and the flag
 * at "-1", and the longer takes a community id and sets the flag to "1".
 */
package com.mobile.community.activity.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.neighborhood.NeighborhoodAllSingleFragment;

public class NeighborhoodAllSingleActivity extends BaseFragmentContainerActivity {


    public static final String TYPE = "type";

    public static final String TITLE = "title";

    public static final String COMMUNITY_ID = "communityId";

    public static final String CIRCLE_ID = "circleId";

    public static final String COMMUNITY_FLAG = "communityFlag";

    /**
     * Used when no community is chosen. The community id is written as 0 and the flag as the
     * string "-1", so a reader must compare the flag as a string.
     */
    public static void start(Context context, int type, int circleId, String title) {
        Intent intent = new Intent(context, NeighborhoodAllSingleActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(COMMUNITY_ID, 0);
        intent.putExtra(CIRCLE_ID, circleId);
        intent.putExtra(TITLE, title);
        intent.putExtra(COMMUNITY_FLAG,"-1");
        context.startActivity(intent);
    }

    /**
     * Writes the same keys as the other overload, but with a caller-supplied community id and the
     * flag "1".
     */
    public static void start(Context context, int type, int communityId, int circleId, String title) {
        Intent intent = new Intent(context, NeighborhoodAllSingleActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(COMMUNITY_ID, communityId);
        intent.putExtra(CIRCLE_ID, circleId);
        intent.putExtra(TITLE, title);
        intent.putExtra(COMMUNITY_FLAG,"1");
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return NeighborhoodAllSingleFragment.newInstance();
    }

}
