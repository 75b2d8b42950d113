/*
 * Launches SwtichUrlNewFragment inside BaseFragmentContainerActivity: getFragment returns a fresh
 * instance and ignores savedInstanceState, and start opens the activity from any Context with no
 * extras.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.fragment.SwtichUrlNewFragment;

/**
 * PackageName: com.mobile.community.activity
 */
public class SwtichUrlNewActvity extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return SwtichUrlNewFragment.newInstance();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SwtichUrlNewActvity.class);
        context.startActivity(intent);
    }
}
