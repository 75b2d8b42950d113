/*
 * Shows a goods detail page in a WebView, with a progress bar and a buy button. The URL comes from
 * the "goods_detail_url" extra, but when a GoodsBuyDialogInfo is passed its goods item's detail
 * URL is used instead. That same info object decides whether the buy button appears, and the
 * button opens the buy dialog activity. While registered on EventBus, from onCreate to onDestroy,
 * a GridShopBuySuccessEvent shows a BuySuccessDialog with the event's phone number.
 */
package com.mobile.community.fragment.gridshop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import com.jalvono.base.R;
import com.mobile.community.activity.gridshop.GridShopBuyDialogAcitivity;
import com.mobile.community.bean.gridshop.GoodsBuyDialogInfo;
import com.mobile.community.event.GridShopBuySuccessEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;

public class GridShopGoodsDetailFragment extends BaseNewFragment {
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String mDetailUrl;
    private GoodsBuyDialogInfo mGoodsInfo;

    public static GridShopGoodsDetailFragment newInstance(){
        return new GridShopGoodsDetailFragment();
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // The goods info is read first so its detail URL can replace the plain URL extra.
        mGoodsInfo=(GoodsBuyDialogInfo)intent.getSerializableExtra("goods_dialog_info");
        mDetailUrl=intent.getStringExtra("goods_detail_url");
        if(mGoodsInfo!=null){
            // Needs getGoodsItem() to be non-null whenever goods info is passed.
            mDetailUrl=mGoodsInfo.getGoodsItem().getGoodDetailUrl();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_gs_goods_detail;
    }


    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        mHeadLayout.setTitleText("商品详情");
        mHeadLayout.hideRightImg();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mWebView=(WebView)getView(R.id.webview);
        mProgressBar=(ProgressBar)getView(R.id.progressBar);
        // The bar starts visible at 0 of 100; the chrome client moves it along and hides it once
        // it reaches 100.
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        initWebView();
        // Loads only after initWebView, so the settings and both clients already apply to the
        // first page.
        mWebView.loadUrl(mDetailUrl);
        Button mBuyBtn=(Button)getView(R.id.buy_btn);
        // Without goods info there is nothing to buy, so the button is removed from the layout.
        if(mGoodsInfo==null){
            mBuyBtn.setVisibility(View.GONE);
        }else{
            mBuyBtn.setVisibility(View.VISIBLE);
            mBuyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GridShopBuyDialogAcitivity.start(getActivity(),mGoodsInfo);
                }
            });
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        WebSettings mWebSettings=mWebView.getSettings();
        mWebSettings.setSupportZoom(true);
        // From API 11 the built-in pinch zoom is used with its on-screen buttons hidden; older
        // versions hide those buttons through reflection in getControlls.
        if (Build.VERSION.SDK_INT >= 11) {
            mWebSettings.setBuiltInZoomControls(true);
            mWebSettings.setDisplayZoomControls(false);
        }else {
            getControlls();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the page may load http content inside an https page.
            mWebSettings .setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLightTouchEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        // Local file access is turned off, and from API 16 so is file-URL access to other files
        // and origins.
        mWebSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= 16) {
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The progress value runs from 0 to 100, matching the bar's max set in
                // initContentViews.
                mProgressBar.setProgress(progress);
                if (progress == 100){
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(PhoneUtils.isPhoneUrl(url)){
                    PhoneUtils.call(getActivity(), Uri.parse(url));
                }else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The view is disabled while a page loads and enabled again in onPageFinished.
                mWebView.setEnabled(false);
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mWebView.setEnabled(true);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The bar is hidden on errors too, so it does not stay visible after a failed
                // load.
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.requestFocus();
    }
    /**
     * Looks up WebView's getZoomButtonsController through reflection and hides its zoom controls.
     * Any failure, such as a missing method, is printed and ignored, so the page still loads.
     */
    private void getControlls() {
        try {
            Class<?> mWebView = Class.forName("android.webkit.WebView");
            Method method1 = mWebView.getMethod("getZoomButtonsController");
            ZoomButtonsController mController = (ZoomButtonsController) method1
                    .invoke(this.mWebView);
            mController.getZoomControls().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread after a purchase succeeds; the null check skips the dialog when the
     * fragment is no longer attached.
     */
    public void onEventMainThread(GridShopBuySuccessEvent event) {
        FragmentActivity mActivity=getActivity();
        if(mActivity!=null){
            BuySuccessDialog mDialog=new BuySuccessDialog(mActivity,event.phone);
            mDialog.show();
        }
    }

}
