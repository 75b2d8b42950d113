/*
 * Shows TalentDetailFragment with the launching intent passed in as its arguments, and forwards
 * every activity result it receives to that fragment. It is reachable through the ARouter path
 * /baseLib/talent_show_detail.
 */
package com.mobile.community.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.talent.TalentDetailFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * Description：大咖详情
 * PackageName: com.mobile.community.activity
 */
@Route(path = "/baseLib/talent_show_detail")
public class TalentDetailActivity extends BaseFragmentActivity {

    private TalentDetailFragment mFragmentTalentDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        mFragmentTalentDetail = TalentDetailFragment.newInstance();
        mFragmentTalentDetail.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_fragment, mFragmentTalentDetail)
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the request code, result code and data unchanged to the fragment created in
        // onCreate, after the superclass has handled them.
        if(mFragmentTalentDetail != null){
            mFragmentTalentDetail.onActivityResult(requestCode, resultCode, data);
        }
    }
}
