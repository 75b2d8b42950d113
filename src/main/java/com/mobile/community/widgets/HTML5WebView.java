/*
 * Builds a WebView that, while it is being constructed, puts itself inside a FrameLayout along
 * with a hidden black container for full-screen video. When the page asks to show a custom view,
 * the chrome client places that view in the container, shows the container and hides the WebView.
 * hideCustomView undoes this and tells the page through the saved callback. mCustomView and
 * mCustomViewCallback are set together on show and cleared together on hide. Callers must place
 * getLayout() in their own layout, because the WebView already has that FrameLayout as its parent.
 */
package com.mobile.community.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 支持 HTML5 的 WebView：开启 JS、DOM 存储、自适应宽度，链接在本 View 内打开；
 * 网页里的视频全屏时把视频 View 盖在页面上，退出全屏再移除。
 * getLayout() 给出装着它的外层布局，页面把外层布局作为内容 View
 */
public class HTML5WebView extends WebView {

    private FrameLayout mLayout;
    private FrameLayout mCustomViewContainer;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    public HTML5WebView(Context context) {
        super(context);
        init(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        // The WebView gets its parent here, so adding it to another ViewGroup would throw; callers
        // add getLayout() instead.
        mLayout = new FrameLayout(context);
        mLayout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the WebView, so FrameLayout draws it on top. It stays GONE until a video
        // goes full screen.
        mCustomViewContainer = new FrameLayout(context);
        mCustomViewContainer.setBackgroundColor(Color.BLACK);
        mCustomViewContainer.setVisibility(View.GONE);
        mLayout.addView(mCustomViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one custom view is shown at a time. A second request is turned down at once
                // by reporting it hidden, and the first view stays in place.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomViewContainer.addView(view);
                mCustomView = view;
                mCustomViewCallback = callback;
                mCustomViewContainer.setVisibility(View.VISIBLE);
                HTML5WebView.this.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    public FrameLayout getLayout() {
        return mLayout;
    }

    public boolean inCustomView() {
        return mCustomView != null;
    }

    /**
     * Returns at once when nothing is shown, so a back-press handler can check inCustomView() and
     * then call this.
     */
    public void hideCustomView() {
        if (mCustomView == null) {
            return;
        }
        mCustomViewContainer.removeView(mCustomView);
        mCustomViewContainer.setVisibility(View.GONE);
        mCustomView = null;
        // The callback is cleared after use, so the page is told only once for each shown view.
        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
        setVisibility(View.VISIBLE);
    }
}
