/*
 * Shows a visitor's credential screen. start stores a String auth code under EXT_AUTH_CODE, and
 * the fragment comes from getFragment.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.VisitorAuthCertificateFragment;

/**
 * 描述:访客凭证
 */
public class VisitorAuthCertificateActivity extends BaseFragmentContainerActivity {

    /**
     * This key is final, unlike the keys on the sibling screens, so it cannot be reassigned at
     * runtime.
     */
    public static final String EXT_AUTH_CODE = "ext_auth_code";

    public static void start(Context context,String ext_auth_code){
        Intent intent = new Intent(context, VisitorAuthCertificateActivity.class);
        intent.putExtra(EXT_AUTH_CODE, ext_auth_code);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return VisitorAuthCertificateFragment.newInstance();
    }
}
