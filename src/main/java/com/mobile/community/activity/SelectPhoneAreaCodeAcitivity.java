/*
 * Shows a phone area-code picker by hosting a SelectPhoneAreaCodeFragment. startForResult()
 * launches it from a fragment so the chosen code can come back through that fragment's result
 * callback.
 */
package com.mobile.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.base.R;
import com.mobile.community.fragment.login.SelectPhoneAreaCodeFragment;
import com.mobile.community.utils.AndroidUtils;

public class SelectPhoneAreaCodeAcitivity extends BaseFragmentActivity {

    /**
     * Started via the fragment, so the result is delivered to that fragment's onActivityResult
     * with reqCode. The Intent carries no extras.
     */
    public static void startForResult(Fragment fragment, int reqCode) {
        Intent intent = new Intent(fragment.getActivity(), SelectPhoneAreaCodeAcitivity.class);
        fragment.startActivityForResult(intent, reqCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);


        SelectPhoneAreaCodeFragment selectPhoneAreaCodeFragment = SelectPhoneAreaCodeFragment.newInstance();
        // The fragment gets arguments from the launching Intent; when opened by startForResult()
        // that Intent has no extras.
        selectPhoneAreaCodeFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_fragment, selectPhoneAreaCodeFragment)
                .commit();

    }
}
