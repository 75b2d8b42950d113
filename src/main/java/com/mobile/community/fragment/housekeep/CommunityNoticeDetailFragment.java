/*
 * Shows one community notice: once the activity is created it sets the header, binds the views,
 * reads the notice id from the activity intent and requests that notice. The reply fills the
 * title, creation time and browse count and loads the notice's HTML into a WebView set up by
 * initWebView. mId is written while the views are bound and read when the request is built, so
 * setInitializeView must run before setDataRequest. Inside the WebView, phone links go to
 * PhoneUtils, other links load in place, and the back key walks the page history first.
 */
package com.mobile.community.fragment.housekeep;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.mobile.community.bean.activity.NoticeInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;

/**
 * 小区的某一条公告内容
 */
public class CommunityNoticeDetailFragment extends BaseNewFragment{
	private TextView mTitle;
	private TextView mTime;
	private TextView mBrowseNumber;
    private WebView webView;
    private String mId;
	
	public static CommunityNoticeDetailFragment newInstance(){
		return new CommunityNoticeDetailFragment();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		// Inflated with no parent and stored in mContentView, which setInitializeView searches for
		// its views.
		mContentView = inflater.inflate(R.layout.community_notice_detail_fragment, null,false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		setInitializeView();
		setDataRequest();
	}

	private void setInitializeView() {
		mTitle = (TextView) mContentView.findViewById(R.id.title);
		mTime = (TextView) mContentView.findViewById(R.id.time);
		mBrowseNumber = (TextView) mContentView.findViewById(R.id.browse_number);
		webView = (WebView) mContentView.findViewById(R.id.webview);
		// The id is an int extra turned into text; a missing extra gives "0". Example: extra 42
		// becomes "42".
		mId = getActivity().getIntent().getIntExtra("id",0)+"";
	}

	private void setDataRequest(){
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("noticeId",mId);
		YJLGsonRequest<NoticeInfo> request = new YJLGsonRequest<NoticeInfo>("property.manageNoticeService.loadNotice", postParams, NoticeInfo.class, this);
		request.setParserKey("data.manageNotice");
		addYJLGsonRequest2DefaultQueue(request);
		startDefaultQueueRequests(true);
	}

	@Override
	public void onResponseSuccess(Object result, boolean isCacheRes, Object method, Object extra) {
		super.onResponseSuccess(result, isCacheRes, method, extra);
		if(result instanceof NoticeInfo){
			NoticeInfo info = (NoticeInfo) result;
			mTitle.setText(info.getTitle());
			// The content is passed as an HTML string, not as a URL to fetch.
			initWebView(info.getContent());
			try {
			    // createTime must be a decimal string of epoch milliseconds; a null or non-numeric
			    // value throws, is caught and leaves the time view unchanged, while the browse
			    // count below is still set.
			    Date d=new Date(Long.parseLong(info.getCreateTime()));
				mTime.setText(DateUtils.mmddhhmmFormat(d));
			} catch (Exception e) {
				e.printStackTrace();
			}
			mBrowseNumber.setText(info.getBrowseTimes()+"");
		}
	}

	@Override
	public void onResponseCodeFailure(int reasultCode, String msg, String netCode, Object method, Object extra) {
		// Both failure callbacks only delegate to the base class, so on failure the views keep
		// their layout contents.
		super.onResponseCodeFailure(reasultCode, msg, netCode, method, extra);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object method, Object extra) {
		super.onResponseFailure(error, method, extra);
	}

	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.community_notice_detail);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		// Empty right text with the right image hidden leaves the right side blank, and its click
		// handler does nothing.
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

	@SuppressLint("NewApi")
	private void initWebView(String content) {
		WebSettings ws = webView.getSettings();
		ws.setSupportZoom(true);
		// From Honeycomb on, zoom is built in with the on-screen buttons hidden; older versions
		// hide the buttons through getControlls.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			ws.setBuiltInZoomControls(true);
			ws.setDisplayZoomControls(false);
		} else {
			getControlls();
		}
		ws.setDefaultTextEncodingName("utf-8");
		ws.setLightTouchEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setDefaultFontSize(44);
		ws.setPluginState(WebSettings.PluginState.ON);
		// Local file access is off, and from Jelly Bean on file URLs may not read other files or
		// other origins either.
		ws.setAllowFileAccess(false);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			ws.setAllowFileAccessFromFileURLs(false);
			ws.setAllowUniversalAccessFromFileURLs(false);
		}
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setSupportMultipleWindows(true);
		ws.setAppCacheEnabled(true);
		ws.setDatabaseEnabled(true);
		ws.setDomStorageEnabled(true);
		// Replaces the NARROW_COLUMNS set above, so pages lay out with NORMAL.
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		ws.setCacheMode(ws.LOAD_DEFAULT);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			//重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links that PhoneUtils recognizes as phone links go to PhoneUtils.call; returning
				// true for every link keeps all navigation inside this WebView.
				if (PhoneUtils.isPhoneUrl(url)) {
					PhoneUtils.call(getActivity(), Uri.parse(url));
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				//页面加载期间禁用WebView
				webView.setEnabled(false);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Pairs with onPageStarted so the view accepts input again once the page has
				// loaded.
				webView.setEnabled(true);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

		webView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down events count; back goes to the previous page while history exists,
				// otherwise false lets the activity handle the key.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
						webView.goBack();
						return true;
					}
				}
				return false;
			}
		});

		webView.requestFocus();
		// Loads the HTML string directly as UTF-8 text/html with no base URL; the final argument
		// is only the URL recorded as the history entry.
		webView.loadDataWithBaseURL(null, content, "text/html","UTF-8","http://www.community.example/h5/app/mistake.html");

	}


	/**
	 * Android 3.0 之前通过反射获取缩放控件
	 */
	private void getControlls() {
		try {
			// Before Honeycomb the zoom controller is reachable only through reflection; any
			// failure is printed and the zoom buttons stay visible.
			Class webview = Class.forName("android.webkit.WebView");
			Method method = webview.getMethod("getZoomButtonsController");
			ZoomButtonsController zoomcontroller = (ZoomButtonsController) method.invoke(webView);
			zoomcontroller.getZoomControls().setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
