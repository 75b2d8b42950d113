/*
 * Supplies two inquiry tabs to a pager: it builds a new fragment for each position and takes the
 * tab titles from the array passed in.
 */
package com.mobile.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.housekeep.PublicInquiryCommunityFragment;
import com.mobile.community.fragment.housekeep.PublicInquiryMineFragment;

public class PublicInquiriyTabFragmentAdapter extends FragmentStatePagerAdapter {
	private String[] mTitles;

	public PublicInquiriyTabFragmentAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {

		// Position 0 gives PublicInquiryCommunityFragment and position 1 gives
		// PublicInquiryMineFragment. Any other position returns null, so the titles array should
		// have at most two entries.
		switch (position) {
		case 0:
			return PublicInquiryCommunityFragment.newInstance();

		case 1:
			return PublicInquiryMineFragment.newInstance();

		}
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		return mTitles[position];
	}

	@Override
	public int getCount() {
		// The tab count comes from the titles array, not from the fragments.
		return mTitles.length;
	}

}
