/*
 * Wallet screen reachable through the ARouter path or start(). onCreate passes the converted
 * Intent extras straight into the factory of PersonalCenterMyWalletFragment and shows that
 * fragment in the shared container layout.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.firstui.PersonalCenterMyWalletFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/personal_wallet")

public class PersonalCenterMyWalletActivity extends BaseFragmentActivity
{
    private PersonalCenterMyWalletFragment defrayOrderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_login_cencer_layout);

        // Unlike the other screens here, the factory receives the arguments directly instead of
        // via setArguments afterwards.
        defrayOrderFragment = PersonalCenterMyWalletFragment.newInstance(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, defrayOrderFragment).commit();
    }

    /**
     * Sends no extras, so the fragment is built from an Intent with no extras. No
     * FLAG_ACTIVITY_NEW_TASK is set, so context has to be an Activity.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, PersonalCenterMyWalletActivity.class);

        context.startActivity(intent);
    }
}
