/*
 * Provides three coupon list pages for a tabbed pager, created by MyCouponFragment with status
 * codes 2, 3 and 4 (issued, used and voided, per the status note in getItem). Titles are kept
 * separately and replaced through updateTitles. getCount follows the number of titles, so the
 * pager shows no pages until titles are set, and getItem returns null for any position past 2.
 */
package com.mobile.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.mine.MyCouponFragment;
import com.mobile.community.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带TabHost的Fragment的适配器
 */
public class MyCouponTabAdapter extends FragmentStatePagerAdapter {

	private List<String> mTitles = new ArrayList<String>();

	public MyCouponTabAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public Fragment getItem(int position) {
		/**
		 * 卡券状态 1 未发布 2 已发放 3 已使用 4 已作废 5已过期
		 */
		switch (position) {
		case 0:
			return MyCouponFragment.newInstance(2);
		case 1:
			return MyCouponFragment.newInstance(3);
		case 2:
			return MyCouponFragment.newInstance(4);
		}
		return null;
	}

	public void updateTitles(List<String> titles) {
		// 清空
		// 然后添加
		if (!CollectionUtils.isNullOrEmpty(titles)) {
			mTitles.clear();
			mTitles.addAll(titles);
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles.get(position);
	}

	@Override
	public int getCount() {
		return mTitles.size();
	}

}
