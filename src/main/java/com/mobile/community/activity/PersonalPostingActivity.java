/*
 * Personal posting page. The container base class obtains its single fragment from getFragment,
 * and the start methods launch it with or without a circleId extra.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.fragment.circle.PersonalPostingFragment;

/**
 * 资讯个人页面
 *
 */
public class PersonalPostingActivity extends BaseFragmentContainerActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalPostingActivity.class));
    }

    /**
     * circleId is put as an int extra on the activity's Intent.
     */
    public static void start(Context context, int circleId) {
        Intent intent = new Intent(context, PersonalPostingActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // Builds a fresh fragment without passing any arguments itself, and ignores
        // savedInstanceState.
        return PersonalPostingFragment.newInstance();
    }
}
