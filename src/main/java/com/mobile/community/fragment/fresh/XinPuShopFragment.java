/*
 * Web shop page built on WebViewFragment that manages its back control for in-page navigation.
 * When isActivity is false, the back control is hidden on the start URL and shown elsewhere. In
 * that mode the back key steps back through web history before leaving.
 */
package com.mobile.community.fragment.fresh;

import android.os.Bundle;
import android.view.View;

import com.mobile.community.fragment.WebViewFragment;

public class XinPuShopFragment extends WebViewFragment{


	private boolean isActivity;
	//商城
	public static XinPuShopFragment newInstance(String url) {
		Bundle args = new Bundle();
		args.putString("h5url", url);
		XinPuShopFragment webViewFragment = new XinPuShopFragment();
		webViewFragment.setArguments(args);
		return webViewFragment;
	}

	@Override
	public void setCookies() {

	}
	@Override
	public void onTitleInit() {

		// getBoolean returns false when the key is absent, and newInstance stores only "h5url", so
		// instances from it run with isActivity false.
		isActivity  = getArguments().getBoolean("isActivity");
		if (!isActivity) {
			mBackLayout.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public boolean onBackPressed() {
		// Consumes the back key while the web view has history; otherwise the base class decides.
		if (!isActivity) {
			if ( mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			} else {
				return super.onBackPressed();
			}
		}else {
			return super.onBackPressed();
		}

	}

	@Override
	public void onWebShouldOverrideUrlLoading(String url) {
		if (!isActivity) {
			if (mUrl != null && url != null && mUrl.equals(url)) {
				mBackLayout.setVisibility(View.INVISIBLE);
			} else {
				mBackLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onWebPageStarted(String url) {
		if (!isActivity) {
			// Each page start hides the close control, and the back control is shown only away
			// from mUrl.
			mCloseLayout.setVisibility(View.GONE);
			if (mUrl != null && url != null && mUrl.equals(url)) {
				mBackLayout.setVisibility(View.INVISIBLE);
			} else {
				mBackLayout.setVisibility(View.VISIBLE);
			}
		}

	}
}
