/*
 * Hosts TalentPostingFragment through BaseFragmentContainerActivity and is reachable either at the
 * ARouter path /baseLib/talent_posting or through start, which adds no extras.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.talent.TalentPostingFragment;

/**
 * Description：发布大咖说
 * PackageName: com.mobile.community.activity
 */
@Route(path = "/baseLib/talent_posting")
public class TalentPostingActivity extends BaseFragmentContainerActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, TalentPostingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns a new fragment on each call without looking at savedInstanceState, and attaches no
     * arguments here.
     */
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TalentPostingFragment.newInstance();
    }
}
