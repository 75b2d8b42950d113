/*
 * Hosts VisitorNewAuthFragment by returning a new instance from getFragment to the
 * BaseFragmentContainerActivity base. It can be opened with start or through the ARouter path on
 * the class.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.VisitorNewAuthFragment;

@Route(path = "/baseLib/agile_center_visitor_auth")
public class VisitorNewAuthActivity extends BaseFragmentContainerActivity {

    public static void start(Context context) {
        // The explicit Intent carries no extras, so the hosted fragment gets no launch data from
        // it.
        context.startActivity(new Intent(context, VisitorNewAuthActivity.class));
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return VisitorNewAuthFragment.newInstance();
    }
}
