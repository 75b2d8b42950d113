/*
 * Hosts VisitorNewAuthListFragment by returning a new instance from getFragment to the
 * BaseFragmentContainerActivity base. The class has no route path, so code opens it with start or
 * with its own explicit Intent.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.VisitorNewAuthListFragment;

public class VisitorNewAuthListActivity extends BaseFragmentContainerActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context,VisitorNewAuthListActivity.class));
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return VisitorNewAuthListFragment.newInstance();
    }
}
