/*
 * Shows all photos of one folder by hosting a ShowFolderAllPhotoFragment, with the launching
 * Intent's extras as its arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.pickphoto.ShowFolderAllPhotoFragment;
import com.mobile.community.utils.AndroidUtils;

public class ShowFolderAllPhotoActivity extends BaseFragmentActivity {

    private ShowFolderAllPhotoFragment showFolderAllPhotoFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);

        showFolderAllPhotoFragment = ShowFolderAllPhotoFragment.newInstance();
        // Which folder to show is known to the fragment only through these forwarded extras.
        showFolderAllPhotoFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, showFolderAllPhotoFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
