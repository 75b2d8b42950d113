/*
 * Routed at "/baseLib/personal_info", it shows PersonalInfoFragment in the shared container. It
 * also relays each onActivityResult call it receives to that fragment.
 */
package com.mobile.community.activity.mine;

import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.PersonalInfoFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/personal_info")
public class PersonalInfoActivity extends BaseFragmentActivity {
    /**
     * Kept as a field so that onActivityResult can reach the fragment.
     */
    private PersonalInfoFragment personalInfoFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        personalInfoFragment = PersonalInfoFragment.newInstance();
        personalInfoFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, personalInfoFragment).commit();
    }

    /**
     * After the superclass runs, this passes requestCode, resultCode and data unchanged to the
     * fragment. The null check skips forwarding while onCreate has not yet assigned the field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (personalInfoFragment != null) {
            personalInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
