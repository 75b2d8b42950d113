/*
 * Shows one property notice. onActivityCreated sets up the header and views, then reads the notice
 * id from the activity's intent and sends a findBulletin request. On success, the title, view
 * count and creation time fill TextViews, and the notice's HTML body is loaded into a WebView set
 * up for zoom, JavaScript and storage. Links inside that page stay in the WebView, except phone
 * URLs, which go to PhoneUtils.call. The back key steps back through the WebView's history before
 * it leaves the screen.
 */
package com.mobile.community.fragment.housekeep;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.activity.VillageNoticeInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 物业通知详情
 */
public class VillageNoticeDetailsFragment extends BaseNewFragment implements View.OnClickListener {

	private WebView webView;
	private String mId;
	private TextView mTitle;
	private TextView mTime;
	private TextView mBrowseTimes;

	public static VillageNoticeDetailsFragment newInstance() {
		return new VillageNoticeDetailsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.village_notice_details_fragment, null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		setInitializeView();
	}

	private void setInitializeView() {
		webView = (WebView) mContentView.findViewById(R.id.webview);
		mTitle = (TextView) mContentView.findViewById(R.id.village_no_title);
		mTime = (TextView) mContentView.findViewById(R.id.village_no_time);
		mBrowseTimes = (TextView) mContentView.findViewById(R.id.village_no_browse_number);
		// The extra may be any Serializable, and String.valueOf turns it into text. A missing
		// extra becomes the string "null" and is still sent as the id.
		mId = String.valueOf(getActivity().getIntent().getSerializableExtra("id"));
		// The request is sent only after the views are bound, because the response handler writes
		// into them.
		setDataRequest();

	}


	private void setDataRequest() {
		Map<String, String> parmas = new HashMap<>();
		parmas.put("id", mId);
		YJLGsonRequest<VillageNoticeInfo> villageNoticeDetailsRequest = new YJLGsonRequest<>("property.bulletin.findBulletin", parmas, VillageNoticeInfo.class, this);
		addYJLGsonRequest2DefaultQueue(villageNoticeDetailsRequest);
		startDefaultQueueRequests(true);
	}


	@Override
	public void onResponseSuccess(Object result, boolean cache, Object requestUrl, Object tag) {
		super.onResponseSuccess(result, cache, requestUrl, tag);
		// Responses are matched by the request's method name inside requestUrl; a null result is
		// skipped.
		if (String.valueOf(requestUrl).contains("property.bulletin.findBulletin")) {
			VillageNoticeInfo villageNoticeInfo = (VillageNoticeInfo) result;
			if (villageNoticeInfo != null) {
				mTitle.setText(villageNoticeInfo.getTitle());
				mBrowseTimes.setText(villageNoticeInfo.getBrowseTimes() + "");
				initWebView(villageNoticeInfo.getContent());
				try {
					// createTime is parsed as epoch milliseconds held in a string. A null or
					// non-numeric value throws, the exception is printed, and the time text keeps
					// its layout value.
					Date time = new Date(Long.parseLong(villageNoticeInfo.getCreateTime()));
					mTime.setText(DateUtils.mmddhhmmFormat(time));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onResponseCodeFailure(int errorCode, String errorMessage, String errorResultKey, Object resultData, Object tag) {
		super.onResponseCodeFailure(errorCode, errorMessage, errorResultKey, resultData, tag);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object tag, Object requestUrl) {
		super.onResponseFailure(error, tag, requestUrl);
	}

	@Override
	public void onClick(View v) {
	}

	@SuppressLint("NewApi")
	private void initWebView(String htmlContent) {
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		//显示控制条
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setBuiltInZoomControls(true);
			//不显示webview缩放按钮,也可是ZoomButtonsController的visiblity属性
			settings.setDisplayZoomControls(false);
		} else {
			getControlls();
		}
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLightTouchEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Sets the default font size used for the notice HTML to 44.
		settings.setDefaultFontSize(44);// 设置字体大小
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setAllowFileAccess(false);// 不允许访问本地文件
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);// 可放大
		settings.setLoadWithOverviewMode(true);// 可放大
		// 支持js脚本语言
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportMultipleWindows(true);
		settings.setAppCacheEnabled(true);// 启用webview缓存
		settings.setDatabaseEnabled(true); // 启用数据库
		settings.setDomStorageEnabled(true);// 启用localStorage// sessionStorage缓存
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 通过缓存加速网页打开
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView views, String url) {
				// Both branches end by returning true, so the WebView never navigates by itself:
				// phone URLs go to PhoneUtils.call, and every other URL is loaded explicitly into
				// this view.
				if (PhoneUtils.isPhoneUrl(url)) {
					PhoneUtils.call(getActivity(), Uri.parse(url));
				} else {
					//点击网页上的链接依然在当前webview打开
					views.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The view stays disabled from page start until onPageFinished enables it again.
				webView.setEnabled(false);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				webView.setEnabled(true);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		//设置监听按键事件
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Back is consumed, and only while the WebView has history.
				// Otherwise returning false passes the key on, so the activity can handle it.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (webView.canGoBack()) {
							webView.goBack();// 返回前一个页面
							return true;
						}
					}
				}
				return false;
			}

		});
		//加获取焦点
		webView.requestFocus();
		try {
			// The HTML is loaded with a null base URL and a fixed history URL. Any failure is
			// printed and the view stays blank.
			webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", "http://www.community-app.example/h5/app/mistake.html");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 通过反射获取ZoomButtonsController
	private void getControlls() {
		try {
			// Looks up WebView's getZoomButtonsController by reflection and invokes it on this
			// webView. If the method is missing or inaccessible, the exception is printed and
			// ignored.
			Class<?> c = Class.forName("android.webkit.WebView");
			Method method = c.getMethod("getZoomButtonsController");
			ZoomButtonsController ctl = (ZoomButtonsController) method.invoke(webView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化头部view
	 */
	private void setHeadView() {
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setTitleText("通知详情");
		mHeadLayout.setRightAgainText("");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {

			}
		});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
