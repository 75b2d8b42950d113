/*
 * Supplies the three tabs of a view pager: positions 0, 1 and 2 build new TalentStrongestFragment,
 * TalentNewestFragment and TalentMineFragment instances. The tab labels and the tab count come
 * from the titles array. Any position past 2 gets null from getItem, so the array is expected to
 * hold three titles.
 */
package com.mobile.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.talent.TalentMineFragment;
import com.mobile.community.fragment.talent.TalentNewestFragment;
import com.mobile.community.fragment.talent.TalentStrongestFragment;

public class TalentShowTabFragmentAdapter extends FragmentStatePagerAdapter {

	private String[] mTitles;
	
	public TalentShowTabFragmentAdapter(FragmentManager fm,String[] tabTitles) {
		super(fm);
		this.mTitles = tabTitles;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return TalentStrongestFragment.newInstance();
		case 1:
			return TalentNewestFragment.newInstance();
		case 2:
			return TalentMineFragment.newInstance();
		default:
			break;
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
