/*
 * Opens the collection-activities screen: start launches this activity with no extras, and
 * getFragment supplies a fresh CollectionActivitiesFragment as the screen's content.
 */
package com.mobile.community.activity.collectionactivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.collectionactivities.CollectionActivitiesFragment;

/**
 * The ARouter path lets other modules open this screen by its route string instead of calling
 * start.
 */
@Route(path = "/baseLib/collection_activities")
public class CollectionActivitiesActivity extends BaseFragmentContainerActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CollectionActivitiesActivity.class));
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return CollectionActivitiesFragment.newInstance();
    }
}
