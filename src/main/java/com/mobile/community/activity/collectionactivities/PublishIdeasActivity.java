/*
 * Opens the screen for publishing opinions and suggestions as a request for a result, with a new
 * PublishIdeasFragment as its content.
 */
package com.mobile.community.activity.collectionactivities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.collectionactivities.PublishIdeasFragment;

/**
 * 发布意见建议
 */
@Route(path = "/baseLib/publish_ideas")
public class PublishIdeasActivity extends BaseFragmentContainerActivity {
    /**
     * Adds no extras. The caller's onActivityResult later receives requestCode, so it should be a
     * value the caller can tell apart from its other requests. A negative requestCode returns no
     * result, as with plain startActivity.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PublishIdeasActivity.class), requestCode);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return PublishIdeasFragment.newInstance();
    }
}
