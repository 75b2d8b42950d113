/*
 * Supplies two tab pages of MyActionFragment, the first created with mode 1 and the second with
 * mode 2, titled from the array passed in. The page count is the array length, so the array should
 * hold exactly two titles; getItem returns null for any position other than 0 or 1.
 */
package com.mobile.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.activity.MyActionFragment;

/**
 * 带TabHost的Fragment的适配器
 */
public class MyActionTabFragmentAdapter extends FragmentStatePagerAdapter {

    private String[] mTitles;

    public MyActionTabFragmentAdapter(FragmentManager fragmentManager,
                                      String[] titles) {
        super(fragmentManager);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MyActionFragment.newInstance(1);

            case 1:
                return MyActionFragment.newInstance(2);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

}
