/*
 * Hosts a SelectLouDongFrag in the layout's container, converting the launching Intent's extras
 * into the fragment's arguments.
 */
package com.mobile.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.base.R;
import com.mobile.community.fragment.address.SelectLouDongFrag;
import com.mobile.community.utils.AndroidUtils;

public class SelectLouDongActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);

        Fragment frgament = SelectLouDongFrag.newInstance();
        Intent intent = getIntent();
        // Callers' extras are the fragment's only input, since this activity sets none of its own.
        frgament.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, frgament)
                .commit();

    }
}
