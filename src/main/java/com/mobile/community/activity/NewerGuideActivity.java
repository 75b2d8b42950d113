/*
 * Container activity that hosts NewerGuideFragment. start launches it with an explicit intent that
 * carries no extras.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.fragment.NewerGuideFragment;

/**
 * 新手引导页：承载 NewerGuideFragment，由首页在未展示过引导时打开。
 */
public class NewerGuideActivity extends BaseFragmentContainerActivity {

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, and this method
     * does not add it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewerGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return NewerGuideFragment.newInstance();
    }
}
