/*
 * Shows a product's HTML detail page in an HTML5WebView whose layout becomes the fragment's whole
 * content. The page address arrives as the "url" extra of a local broadcast with action
 * COMMODITY_DETAILS_HTML_URL. The receiver is registered in onActivityCreated and removed in
 * onDestroy, so only broadcasts sent while the fragment is alive load a page.
 */
package com.mobile.community.fragment.fresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.HTML5WebView;

/**
 * @Description: 功能描述 :商品详情-HTML 页面
 */
public class CommodityDetailsHTMLFragment extends BaseNewFragment implements AdapterView.OnItemClickListener {

    /**
     * 详情 HTML
     */
    public static final String COMMODITY_DETAILS_HTML_URL = "commodity_details_url";

    /**
     * Created in createView; its layout replaces the base content view, and the receiver loads
     * URLs into it.
     */
    private HTML5WebView mWebView = null;

    /**
     * Takes no arguments, since the URL is delivered later by broadcast.
     */
    public static CommodityDetailsHTMLFragment newInstance() {

        CommodityDetailsHTMLFragment fragment = new CommodityDetailsHTMLFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(false);
        // The web view is built before mContentView is replaced, because its layout becomes the
        // fragment's content.
        mWebView = new HTML5WebView(getActivity());
        mContentView = mWebView.getLayout();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration waits until the activity exists, since LocalBroadcastManager is obtained
        // from getActivity().
        setInitializeView();
        setRequestData();
    }

    /**
     * 注册详情地址广播
     */
    private void setInitializeView() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(COMMODITY_DETAILS_HTML_URL);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(commodityDetailsHTMLReceiver, intentFilter);
    }

    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object type, Object reponse) {
        super.onResponseSuccess(result, isCache, type, reponse);

    }

    @Override
    public void onResponseFailure(VolleyError error, Object requestUrl, Object errorMsg) {
        super.onResponseFailure(error, requestUrl, errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered from the same LocalBroadcastManager it was registered with,
        // so no URL can reach the web view after destroy.
        if (commodityDetailsHTMLReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(commodityDetailsHTMLReceiver);
        }
    }

    private void setRequestData() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * 接收详情地址并在 WebView 中加载
     */
    private BroadcastReceiver commodityDetailsHTMLReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the details-URL action is handled; the filter registered in setInitializeView
            // admits no other action.
            if (intent.getAction().equals(COMMODITY_DETAILS_HTML_URL)) {
                String url = intent.getStringExtra("url");
                // A null or empty url is ignored, so the page already on screen stays loaded.
                if (url != null && !url.equals("")) {
                    mWebView.loadUrl(url);
                }

            }
        }
    };
}
