/*
 * Hosts a SelectCommunityNew fragment for choosing a community, with the launching Intent's extras
 * as its arguments. The static startActivity() helper opens the screen with an isRegister flag,
 * and the screen is also registered under a router path.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.address.SelectCommunityNew;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/select_community")
public class SelectCommunityActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);

        Fragment fragment = SelectCommunityNew.newInstance();
        // Whatever extras arrived, including isRegister from startActivity(), are passed on as the
        // fragment's arguments.
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, fragment)
                .commit();

    }
    /**
     * isRegister is the only extra this helper sets, so the fragment must treat every other key as
     * absent on this route.
     */
    public static void startActivity(Context context, boolean isRegister){
        Intent intent = new Intent(context, SelectCommunityActivity.class);
        intent.putExtra("isRegister", isRegister);
        context.startActivity(intent);
    }
}
