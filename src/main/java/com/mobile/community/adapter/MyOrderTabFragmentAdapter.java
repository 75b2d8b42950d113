/*
 * Supplies a pager with order-list pages. Positions 0 to 3 each create a MyOrderNewFragment with a
 * fixed mode string, the page count and titles come from the titles array, and any position past 3
 * returns null.
 */
package com.mobile.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.fresh.MyOrderNewFragment;

public class MyOrderTabFragmentAdapter extends FragmentStatePagerAdapter {

    private String[] mTitles;

    public MyOrderTabFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment instance; FragmentStatePagerAdapter saves and restores
        // page state itself.
        switch (position) {
            case 0:
                return MyOrderNewFragment.newInstance("treat_payment");
            case 1:
                return MyOrderNewFragment.newInstance("dispatching");
            case 2:
                return MyOrderNewFragment.newInstance("treat_evaluate");
            case 3:
                return MyOrderNewFragment.newInstance("customer_service");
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
