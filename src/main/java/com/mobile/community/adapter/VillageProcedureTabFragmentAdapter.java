/*
 * Gives a ViewPager three AllIssuesFragment pages, each created anew on every getItem call, using
 * the key all_issue, is_issue or get_set_issue for positions 0 to 2. Count and titles come from
 * mTitles, so a longer array yields null fragments past position 2.
 */
package com.mobile.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.issue.AllIssuesFragment;

public class VillageProcedureTabFragmentAdapter extends FragmentStatePagerAdapter{
	private String[] mTitles;

	public VillageProcedureTabFragmentAdapter(FragmentManager fm,String[] mTitles) {
		super(fm);
		this.mTitles = mTitles;
		
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
			case 0:
				fragment = AllIssuesFragment.newInstance("all_issue");
				break;
			case 1:
				fragment = AllIssuesFragment.newInstance("is_issue");
				break;
				case 2:
					fragment = AllIssuesFragment.newInstance("get_set_issue");
					break;

			default:
				break;
		}
		return fragment;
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
