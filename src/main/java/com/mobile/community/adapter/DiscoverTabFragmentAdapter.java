/*
 * Supplies the discover tab pages. Positions 0, 1 and 2 create the benefit, activities and unused
 * list fragments. Titles and page count come from a private copy of the TypeBean list given to the
 * constructor.
 */
package com.mobile.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.DiscoverActivitiesListFragment;
import com.mobile.community.fragment.DiscoverBenefitListFragment;
import com.mobile.community.fragment.DiscoverUnuseListFragment;
import com.mobile.community.widgets.PagerSlidingDiscoverTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现专用
 */
public class DiscoverTabFragmentAdapter extends FragmentStatePagerAdapter {

    private List<PagerSlidingDiscoverTabStrip.TypeBean> typeList=new ArrayList<>();

    public DiscoverTabFragmentAdapter(FragmentManager fm,List<PagerSlidingDiscoverTabStrip.TypeBean> typeList) {
        super(fm);
        // Copies the caller's list, so later changes to it do not change the tabs. getTypeList
        // returns this internal copy, which can still be modified.
        this.typeList.addAll(typeList);
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 2 map to a fragment. Any other position returns null.
        switch (position){
            case 0:
                return DiscoverBenefitListFragment.newInstance();
            case 1:
                return DiscoverActivitiesListFragment.newInstance();
            case 2:
                return DiscoverUnuseListFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeList.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    public List<PagerSlidingDiscoverTabStrip.TypeBean> getTypeList() {
        return typeList;
    }
}
