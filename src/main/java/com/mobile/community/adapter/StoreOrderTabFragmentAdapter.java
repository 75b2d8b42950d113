/*
 * Supplies order-list tab pages for a ViewPager. Each page is a GridShopStoreOrderListFragment
 * built with its own position (0, 1 or 2) as the argument, and titles come from the given array.
 * The page count is the array's length, so three titles match the three cases.
 */
package com.mobile.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.gridshop.GridShopStoreOrderListFragment;

/** 店铺订单 tab Fragment */
public class StoreOrderTabFragmentAdapter extends FragmentStatePagerAdapter {

	private String[] mTitles;
	
	public StoreOrderTabFragmentAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		mTitles = titles;
	}

	@Override
	public Fragment getItem(int nPosition) {
		// Positions outside 0 to 2 fall through to the null return below.
		switch (nPosition) {
		case 0 :
			return GridShopStoreOrderListFragment.newInstance(0);
		case 1 :
			return GridShopStoreOrderListFragment.newInstance(1);
		case 2 :
			return GridShopStoreOrderListFragment.newInstance(2);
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
