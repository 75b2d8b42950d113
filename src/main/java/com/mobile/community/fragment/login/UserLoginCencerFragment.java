/*
 * Hosts the login screen: a tab strip over a ViewPager whose pages come from
 * UserLoginCencerTabFragmentAdapter. The pages are built from a string array and the "paramsDeep"
 * and "isFromScheme" arguments. An SmsLoginHelper, tied to the adapter's account fragment, handles
 * SMS login and receives this fragment's stop, activity-result and permission callbacks. A silent
 * config request shows the header's SMS login entry only when the server enables it.
 */
package com.mobile.community.fragment.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvono.base.R;
import com.jalvono.easypermission.EasyPermissions;
import com.mobile.community.adapter.UserLoginCencerTabFragmentAdapter;
import com.mobile.community.bean.activity.MySettingPhoneRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.SmsLoginHelper;
import com.mobile.community.widgets.PagerSlidingTabStrip;

import java.util.List;

/**
 * Listens for page changes only to satisfy the tab strip; all three page callbacks are empty.
 */
public class UserLoginCencerFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private final static String TAG = "UserLoginCencerFragment";
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private ViewPager mViewPager;
	private UserLoginCencerTabFragmentAdapter mPagerAdapter;
	/**
	 * Created in onActivityCreated, so onStop, onActivityResult, onClick and the permission
	 * callbacks all assume that method has already run.
	 */
	private SmsLoginHelper mMessageLoginHelper;

	public static UserLoginCencerFragment newInstance() {
		UserLoginCencerFragment fragment = new UserLoginCencerFragment();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.login_cencer_layout, null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mPagerSlidingTabStrip = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tabs);
		mViewPager = (ViewPager) mContentView.findViewById(R.id.fragment_viewpager);

		mPagerSlidingTabStrip.setIndicatorColorResource(R.color.pagerTabStrip_selectTextColor);
		mPagerSlidingTabStrip.setSelectTextColorResource(R.color.pagerTabStrip_selectTextColor);
		mHeadLayout.setTitleText(AppVariantUtils.getFitStringFromRes(R.string.home_btn_login, R.string.ysh_home_btn_login));
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();

		// The SMS login text is set up and wired to onClick here but hidden at once;
		// onResponseSuccess reveals it.
		mHeadLayout.setRightAgainText(R.string.home_btn_sms_login);
		mHeadLayout.setRightAgainTextClickListener(this);
		mHeadLayout.hideRighLayout();

		// Arguments must be present, since the bundle is read without a null check; a missing
		// "isFromScheme" defaults to false.
		Bundle bundle = getArguments();
		String paramsDeep = bundle.getString("paramsDeep");
		boolean isFromScheme =  bundle.getBoolean("isFromScheme", false);
		
		String[] titles = getResources().getStringArray(R.array.user_login_cencer_title);
		mPagerAdapter = new UserLoginCencerTabFragmentAdapter(getChildFragmentManager(), titles, paramsDeep,isFromScheme);
		mViewPager.setAdapter(mPagerAdapter);
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		mPagerSlidingTabStrip.setOnPageChangeListener(this);
		// Starts on the first tab, whose titles come from R.array.user_login_cencer_title.
		mViewPager.setCurrentItem(0);

		// The helper needs the adapter's account fragment, so it must be built after the adapter.
		mMessageLoginHelper = new SmsLoginHelper(getActivity(), this, mPagerAdapter.getAccountFragment());
		// The config request runs silently on the "default" queue, so a failure shows nothing and
		// the SMS entry just stays hidden.
		addYJLGsonRequest2QueueByTag(getConfigDataRequest(), "default", LoadingUiType.SILENCE);
		startQueueRequests(false, "default");

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onStop() {
		super.onStop();
		// Lets the helper release or pause whatever it holds when the fragment stops.
		mMessageLoginHelper.onStop();
	}

	@Override
	public void onResponseSuccess(Object response, boolean isCache, Object tag, Object extra) {
		if (response instanceof MySettingPhoneRes) {
			MySettingPhoneRes mySettingPhoneRes = (MySettingPhoneRes) response;
			// The entry appears only for the exact string "1"; any other value, or null, leaves it
			// hidden.
			if ("1".equals(mySettingPhoneRes.getSmsLoginEnabled())) {
				mHeadLayout.showRightLayout();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is forwarded to the helper whatever its request code.
		mMessageLoginHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 处理右上角短信登录点击
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_right) {
			mMessageLoginHelper.showDialog();
		}

	}

	/**
	 * Returns false and asks for SEND_SMS with request code 1 when the permission is missing. The
	 * user's answer arrives later in onPermissionsGranted or onPermissionsDenied, which pass it on
	 * to the helper.
	 */
	public boolean hasSmsPermissions() {
		if (!EasyPermissions.hasPermissions(mActivity, Manifest.permission.SEND_SMS)) {
			LogUtils.e("lxy", "没有短信权限");
			EasyPermissions.requestPermissions(this, 1, Manifest.permission.SEND_SMS);
			return false;
		} else {
			LogUtils.i("lxy", "有短信权限");
			return true;
		}
	}

	/**
	 * 获取登录方式配置信息请求
	 */
	private YJLGsonRequest<MySettingPhoneRes> getConfigDataRequest() {
		// The request is sent with a null body and only the method name.
		return new YJLGsonRequest<MySettingPhoneRes>(
				"base.appDictConfig.get", null, MySettingPhoneRes.class, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		super.onPermissionsGranted(requestCode, perms);
		mMessageLoginHelper.onHelperPermissionsGranted(requestCode, perms);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		super.onPermissionsDenied(requestCode, perms);
		mMessageLoginHelper.onHelperPermissionsDenied(requestCode, perms);
	}
}
