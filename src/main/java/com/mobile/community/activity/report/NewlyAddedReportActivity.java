/*
 * Opens NewlyAddedReportFragment inside the shared fragment container activity, launched through
 * start with no extras.
 */
package com.mobile.community.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.report.NewlyAddedReportFragment;

public class NewlyAddedReportActivity extends BaseFragmentContainerActivity {
    /**
     * Sends a bare intent, so nothing reaches the screen from here; no new-task flag is added, so
     * callers should pass an Activity context.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,NewlyAddedReportActivity.class));
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return NewlyAddedReportFragment.newInstance();
    }
}
