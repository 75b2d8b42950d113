/*
 * Opens the repair list screen, reachable through a router path or through start(). The base
 * container activity hosts whatever fragment getFragment returns, which here comes from
 * MyRepairFragment.getInstance().
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.MyRepairFragment;

@Route(path = "/baseLib/my_repair")
public class MyRepairActivity extends BaseFragmentContainerActivity {

    /**
     * The intent carries no extras and only names this activity.
     */
    public static void start(Context context) {
        Intent startIntent = new Intent(context, MyRepairActivity.class);

        context.startActivity(startIntent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return MyRepairFragment.getInstance();
    }
}
