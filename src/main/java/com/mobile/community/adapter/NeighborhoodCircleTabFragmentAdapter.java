/*
 * Supplies the two circle tabs: page 0 is a NeighborhoodCircleFragment in "all_circles" mode and
 * page 1 one in "my_circle" mode, with titles taken from the given array. The title array sets the
 * page count, so it should hold exactly two entries to match the fragments getItem can build.
 */
package com.mobile.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.circle.NeighborhoodCircleFragment;

public class NeighborhoodCircleTabFragmentAdapter extends FragmentStatePagerAdapter {
	private String[] mTitles = null;
	public NeighborhoodCircleTabFragmentAdapter(FragmentManager fm,String[] titles) {
		super(fm);
		this.mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// Each call creates a new fragment; the state pager decides when to call it.
		switch (position) {
		case 0:
			// 所有圈子
			return NeighborhoodCircleFragment.newInstance("all_circles");
		case 1:
			// 我的圈子
			return NeighborhoodCircleFragment.newInstance("my_circle");
		default:
			break;
		}
		return null;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// The position must be within the title array.
		return mTitles[position];
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}

}
