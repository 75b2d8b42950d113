/*
 * Shows a search screen by hosting a SearchFragment in the register layout's container. The
 * fragment receives the search type and circle id from the launching Intent.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.SearchFragment;
import com.mobile.community.utils.AndroidUtils;

public class SearchActivity extends BaseFragmentActivity
{

    private SearchFragment mSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);

        // searchType falls back to 0 and circleId to null when absent; all extras are then also
        // set as arguments on the same instance.
        mSearchFragment = SearchFragment.newInstance(getIntent().getIntExtra("searchType", 0),getIntent().getStringExtra("circleId"));
        mSearchFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_fragment, mSearchFragment)
                .commit();
    }
}
