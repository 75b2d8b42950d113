/*
 * Supplies two tab pages for a ViewPager: position 0 is a new StaffWorldStyleFragment and position
 * 1 a new StaffWorldMessageFragment, with tab titles taken from the given array. The page count is
 * the array's length, so it is expected to hold two titles.
 */
package com.mobile.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.housekeep.StaffWorldMessageFragment;
import com.mobile.community.fragment.housekeep.StaffWorldStyleFragment;

public class StaffWorldTabFragmentAdapter extends FragmentStatePagerAdapter {

	private String[] mTitles;
	
	public StaffWorldTabFragmentAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		mTitles = titles;
	}

	@Override
	public Fragment getItem(int nPosition) {
		// FragmentStatePagerAdapter calls this only when no fragment exists for the position, so
		// each call builds a fresh instance. Any position other than 0 or 1 gets null.
		switch (nPosition) {
		case 0:
			return StaffWorldStyleFragment.newInstance();
		case 1:
			return StaffWorldMessageFragment.newInstance();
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
