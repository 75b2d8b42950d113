/*
 * Supplies suggestion tab pages that all use SuggestFragment, told apart by a "suggestionType"
 * argument equal to the page position. Fragments are cached per position in a SparseArray, so
 * repeated getItem calls for one position return the same instance. Page count and titles come
 * from the given title array.
 */
package com.mobile.community.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.mobile.community.fragment.suggestion.SuggestFragment;

/** 建议 Tab Fragment. 按页面位置传入 suggestionType */
public class SuggestTabFragmentAdapter extends FragmentStatePagerAdapter {

	private String[] mTitles;
	private SparseArray<Fragment> fragments = new SparseArray<Fragment>();
	public SuggestTabFragmentAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		mTitles = titles;
	}

	@Override
	public Fragment getItem(int nPosition) {
		// Each call builds a fresh Bundle and sets it as the fragment's arguments, so the fragment
		// at position 2, for example, always carries suggestionType 2.
		Fragment fragment = fragments.get(nPosition);
		if(fragment == null) {
			fragment = SuggestFragment.newInstance();
			fragments.put(nPosition, fragment);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("suggestionType", nPosition);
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
