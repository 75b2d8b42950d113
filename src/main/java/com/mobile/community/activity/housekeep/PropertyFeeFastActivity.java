/*
 * Opens the fast property-fee screen with no extras and hosts one fragment supplied through
 * getFragment.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.PropertyFeeFastFragment;

public class PropertyFeeFastActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return PropertyFeeFastFragment.newInstance();
    }
    /**
     * Nothing goes into the intent, so the fragment gets no input from this launcher.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PropertyFeeFastActivity.class);
        context.startActivity(intent);
    }
}
