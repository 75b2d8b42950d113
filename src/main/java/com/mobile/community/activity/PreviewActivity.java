/*
 * Local picture preview screen. startActivityIntent builds an Intent carrying a position extra,
 * and onCreate turns the Intent extras into arguments for PreviewLocalPictureFragment shown in the
 * shared container layout.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.pickphoto.PreviewLocalPictureFragment;
import com.mobile.community.utils.AndroidUtils;

public class PreviewActivity extends BaseFragmentActivity {

    private PreviewLocalPictureFragment previewFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_login_cencer_layout);

        previewFragment = PreviewLocalPictureFragment.newInstance();
        // Carries the position extra, along with whatever other extras the caller added, into the
        // fragment.
        previewFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, previewFragment).commit();

    }

    /**
     * Returns the Intent without starting it. position is stored as a String rather than an int,
     * so any reader must fetch it as a String.
     */
    public static Intent startActivityIntent(Context context, String position) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
