/*
 * Shows MyFamilyAddFragment in the shared container. start stores a MyFamilyInfo under
 * FAMILY_EXTRA, and onCreate turns the launching Intent into the fragment's arguments, so whatever
 * start put in the Intent is what the fragment is given.
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.bean.activity.MyFamilyInfo;
import com.mobile.community.fragment.mine.MyFamilyAddFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 添加我的家庭
 */
public class MyFamilyAddActivity extends BaseFragmentActivity {
    private MyFamilyAddFragment myFamilyDetailFragment = null;
    /**
     * 传递家庭成员信息
     */
    public static final String FAMILY_EXTRA = "family";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        myFamilyDetailFragment= MyFamilyAddFragment.newInstance();
        myFamilyDetailFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, myFamilyDetailFragment).commit();
    }

    /**
     * familyInfo goes in as an extra under FAMILY_EXTRA, which requires MyFamilyInfo to be
     * Serializable or Parcelable; a null familyInfo is stored as a null extra.
     */
    public static void start(Context context, MyFamilyInfo familyInfo){
        Intent intent = new Intent(context, MyFamilyAddActivity.class);
        intent.putExtra(FAMILY_EXTRA, familyInfo);
        context.startActivity(intent);
    }

}
