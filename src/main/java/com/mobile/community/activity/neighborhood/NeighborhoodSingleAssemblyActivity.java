/*
 * Acts as a redirect: it shows no screen of its own but at once opens the all-single list with
 * type 2, circle id 0 and the title "活动", then finishes.
 */
package com.mobile.community.activity.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;

@Route(path = "/baseLib/neighborhood_single_assembly")
public class NeighborhoodSingleAssemblyActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NeighborhoodSingleAssemblyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the overload without a community id, so the target gets community id 0 and
        // flag "-1".
        NeighborhoodAllSingleActivity.start(this, 2, 0, "活动");
        // Finishing here takes this activity off the back stack, so going back skips it.
        finish();
    }
}
