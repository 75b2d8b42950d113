/*
 * Hosts one of two surrounding-list fragments in the activity_register_fragment container, chosen
 * once in onCreate by the integer "type" extra, and forwards activity results to whichever one was
 * created. Either fragment receives the launching intent, converted by
 * AndroidUtils.intentToFragmentArguments, as its arguments.
 */
package com.mobile.community.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.business.NeighboorSurroundFrag;
import com.mobile.community.fragment.business.SurroundingListFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * Description：周边列表
 * PackageName: com.mobile.community.activity
 */
@Route(path = "/baseLib/nearly_surrounding")
public class SurroundingListActivity extends BaseFragmentActivity {

    /**
     * Only one of these two fields is assigned in onCreate, so the other stays null, and
     * onActivityResult relies on that null check.
     */
    private SurroundingListFragment mSurroundingListFragment;
    private NeighboorSurroundFrag mNeighboorSurroundFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // A missing extra defaults to 3, so any value other than 2 (for example absent, 1 or 3)
        // shows SurroundingListFragment; only 2 shows NeighboorSurroundFrag.
        int type = getIntent().getIntExtra("type", 3);
        if(type == 2){
            mNeighboorSurroundFrag = NeighboorSurroundFrag.newInstance();
            mNeighboorSurroundFrag.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_register_fragment, mNeighboorSurroundFrag)
                    .commit();
        }else{
            mSurroundingListFragment = SurroundingListFragment.newInstance();
            mSurroundingListFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_register_fragment, mSurroundingListFragment)
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand to the stored fragment; both checks run, but at most one
        // field is non-null after onCreate.
        if(mSurroundingListFragment != null){
            mSurroundingListFragment.onActivityResult(requestCode, resultCode, data);
        }
        if(mNeighboorSurroundFrag != null){
            mNeighboorSurroundFrag.onActivityResult(requestCode, resultCode, data);
        }
    }
}
