/*
 * Container activity for BindIDCardFragment, opened for a result with a FreshAddress attached
 * under SELECTED_ADDRESS.
 */
package com.mobile.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.bean.fresh.FreshAddress;
import com.mobile.community.fragment.fresh.BindIDCardFragment;

/**
 * 绑定身份证activity
 */
public class BindIDCardActivity extends BaseFragmentContainerActivity {
    public static final String SELECTED_ADDRESS = "selected_address";

    /**
     * The outcome comes back to the calling activity's onActivityResult under requestCode;
     * FreshAddress must be Serializable or Parcelable for this putExtra call to compile.
     */
    public static void start(Activity activity, FreshAddress address, int requestCode) {
        Intent intent = new Intent(activity, BindIDCardActivity.class);
        intent.putExtra(SELECTED_ADDRESS, address);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return BindIDCardFragment.newInstance();
    }
}
