/*
 * Supplies one MyRecordFragment per tab, with the page count and titles taken from the titles
 * array.
 */
package com.mobile.community.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.mobile.community.fragment.suggestion.MyRecordFragment;

public class MyRecordTabFragmentAdapter extends FragmentStatePagerAdapter {

    private String[] mTitles;
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public MyRecordTabFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are cached by position in the SparseArray, so a later call for the same
        // position returns the same instance rather than a new one.
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = MyRecordFragment.newInstance();
            fragments.put(position, fragment);
        }
        // Each call sets a new argument bundle whose suggestionType equals the position, so tab 2
        // gets suggestionType 2.
        Bundle bundle = new Bundle();
        bundle.putInt("suggestionType", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

}
