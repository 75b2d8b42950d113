/*
 * Opens the visitor authority list screen. The base container activity calls getFragment to get
 * its content, and start launches it with no extras.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.IntelligooVisitorAuthListFragment;

public class IntelligooVisitorAuthListActivity extends BaseFragmentContainerActivity{

    public static void start(Context context) {
        context.startActivity(new Intent(context, IntelligooVisitorAuthListActivity.class));
    }

    /**
     * Called by the base container activity, and each call returns a new list fragment.
     */
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return IntelligooVisitorAuthListFragment.newInstance();
    }
}
