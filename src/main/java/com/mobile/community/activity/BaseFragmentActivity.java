/*
 * Base activity for the app's fragment screens. Creation and destruction register and unregister
 * each instance with ActivityManager. Setting content applies a white light-mode status bar, and
 * pause and resume are reported to Umeng analytics. Through onStop, onSaveInstanceState and
 * onStart, isOnBack records whether the app went to the background; when it returns, a focus event
 * is sent to the server. Back presses go first to visible BaseFragment or BaseNewFragment
 * children, and activity results are passed to UMShareAPI.
 */
package com.mobile.community.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.jalvono.library.R;
import com.jalvono.library.view.systembar.StatusBarUtil;
import com.android.volley.VolleyError;
import com.mobile.community.SystemBarTintManager.SystemBarTintManager;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.fragment.BaseFragment;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.ActivityManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.ConfigActionUtil;
import com.mobile.community.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * Static and shared by all subclasses. This class only clears it, in onStop, when the app is
	 * no longer in the foreground.
	 */
	public static boolean isActive = false;

	/**
	 * True after this activity stopped while the app left the foreground. It survives recreation
	 * through the saved-state bundle and is cleared the next time the activity starts.
	 */
	private boolean isOnBack = false;
	private String FROMBACK_EXTRA = "isFromBack";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pushed here and popped in onDestroy, so ActivityManager's stack follows the live
		// activities.
		ActivityManager.getInstance().pushActivity(this);
		if (savedInstanceState != null) {
			isOnBack = savedInstanceState.getBoolean(FROMBACK_EXTRA, false);
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after super.setContentView, so every subclass gets the status bar styling without
		// calling it itself.
		setTranslucentStatus();
	}

	@TargetApi(19)
	public void setTranslucentStatus(){
		// Sets a solid white, non-translucent status bar, and light mode gives it dark icons.
		StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.white));
		StatusBarUtil.setLightMode(this);
	}
	

	
	@Override
	protected void onDestroy() {
		ActivityManager.getInstance().popActivity(this);
		super.onDestroy();
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(FROMBACK_EXTRA, isOnBack);
		// Removing the support library's fragment key means no fragments are restored on
		// recreation. Subclasses that always add a new fragment in onCreate therefore never end up
		// with duplicates.
		outState.remove("android:support:fragments");
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isOnBack) {
			isOnBack = false;
			// The flag is cleared before the request, so one return from the background sends
			// exactly one event.
			sendFocusEventToServer();
		}
	}

	private void sendFocusEventToServer() {
		// The response handlers are empty except for the function-point one, which shows a
		// server-sent config action as a dialog attached to this activity.
		YJLGsonRequest<BaseReslutRes> gsonRequest = new YJLGsonRequest<BaseReslutRes>(
				"base.userEvent.appOnFocus",
				BaseReslutRes.class, new YJLGsonRequest.ResponseCallbackListener<BaseReslutRes>() {

					@Override
					public void onResponseSuccess(BaseReslutRes result, boolean isCloudData, Object token, Object tag) {
						
					}

					@Override
					public void onResponseFunctionPoint(ConfigFunction functionPoint, Object token, Object tag) {
						ConfigActionUtil.processConfigClickActionWithDialog(functionPoint, BaseFragmentActivity.this);
					}

					@Override
					public void onResponseFailure(VolleyError error, Object token, Object tag) {
						
					}

					@Override
					public void onResponseCodeFailure(int code, String msg,String responseString, Object token, Object tag) {

					}
				});
		gsonRequest.sendRequest();
		LogUtils.e(gsonRequest.getUrl()+"");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Checked after super.onStop. If another app is now in front, isOnBack becomes true and
		// the next onStart reports focus.
		isOnBack = !AndroidUtils.isAppOnForeground(this);
		if (!AndroidUtils.isAppOnForeground(this)) {
			isActive = false;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resume and pause are paired so that Umeng can measure the session time of every
		// subclass.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * On KitKat and later this sets or clears the translucent status flag, then applies a
	 * transparent tint through SystemBarTintManager.
	 */
	public void setStatusBarTint(boolean isTint) {
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT){
			setTranslucentStatus(isTint);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(isTint);
		tintManager.setStatusBarTintResource(com.jalvono.base.R.color.transparent);
	}

	/**
	 * Same as the one-argument version, but the tint comes from the given value, which is used as
	 * a color resource id, not as a color.
	 */
	public void setStatusBarTint(boolean isTint,int color) {
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT){
			setTranslucentStatus(isTint);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(isTint);
		tintManager.setStatusBarTintResource( color);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if(on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	@Override
	public void onBackPressed() {
		// Each visible BaseFragment or BaseNewFragment may consume the back press by returning
		// true. If none is visible or any returns false, default back handling runs once. With no
		// fragments, default handling runs directly.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments != null && !fragments.isEmpty()) {
			boolean anyVisible = false;
			boolean declined = false;
			// The loop does not stop early, so every visible fragment's onBackPressed is called
			// even after one declines.
			for (int i = 0; i < fragments.size(); i++) {
				Fragment fragment = fragments.get(i);
				if (fragment != null) {
					if (fragment instanceof BaseFragment) {
						BaseFragment baseFragment = (BaseFragment) fragment;
						if (baseFragment.isVisible()) {
							anyVisible = true;
							if (!baseFragment.onBackPressed()) {
								declined = true;
							}
						}
					}
					if(fragment instanceof BaseNewFragment){
						BaseNewFragment baseFragment = (BaseNewFragment) fragment;
						if (baseFragment.isVisible()) {
							anyVisible = true;
							if (!baseFragment.onBackPressed()) {
								declined = true;
							}
						}
					}
				}
			}
			if (!anyVisible || declined) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);  
        // Passes every result to UMShareAPI so that share and login flows started from any
        // subclass can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
