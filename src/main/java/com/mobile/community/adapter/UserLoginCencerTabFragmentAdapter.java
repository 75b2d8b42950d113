/*
 * Supplies two login pages to a ViewPager from the same fragment class, both given mParamsDeep and
 * isFromScheme. Position 0 returns the account-mode fragment built once in the constructor, while
 * position 1 creates a new phone-mode fragment on each call. Count and titles come from mTitles,
 * so any position past 1 yields a null fragment.
 */
package com.mobile.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.login.MobilePhoneAccountLoginFragment;

/**
 * 登录界面ViewPager 适配器
 */
public class UserLoginCencerTabFragmentAdapter extends FragmentStatePagerAdapter{
	
	private String[] mTitles;
	private MobilePhoneAccountLoginFragment mAccountFragment;
	private String mParamsDeep;
	
	private  boolean isFromScheme;

	public UserLoginCencerTabFragmentAdapter(FragmentManager fm,String[] mTitles,String mParamsDeep,boolean isFromScheme) {
		super(fm);
		this.mTitles = mTitles;
		this.mParamsDeep = mParamsDeep;
		this.isFromScheme = isFromScheme;
		// Kept in a field so getAccountFragment returns the same instance the pager receives for
		// position 0.
		mAccountFragment = MobilePhoneAccountLoginFragment.newInstance("account",this.mParamsDeep,isFromScheme);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		/**
		 * 登录账号
		 */
		case 0:
			fragment = mAccountFragment;
			break;
		/**
		 * 手机账号
		 */
		case 1:
			fragment = MobilePhoneAccountLoginFragment.newInstance("mobile_phone",mParamsDeep,isFromScheme);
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

	public MobilePhoneAccountLoginFragment getAccountFragment() {
		return mAccountFragment;
	}
	
}
