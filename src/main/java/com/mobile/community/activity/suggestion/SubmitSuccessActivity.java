/*
 * Opens a submission-success screen with a bare intent, hosting SubmitSuccessFragment in the
 * shared container.
 */
package com.mobile.community.activity.suggestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.suggestion.SubmitSuccessFragment;

public class SubmitSuccessActivity extends BaseFragmentContainerActivity {
    public static void start(Context context){
        // No new-task flag is added, so callers should pass an Activity context.
        context.startActivity(new Intent(context,SubmitSuccessActivity.class));
    }
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return SubmitSuccessFragment.getInstance();
    }
}
