/*
 * A BridgeWebView with a thin horizontal ProgressBar pinned at its top, driven by its own
 * WebChromeClient. That client updates the bar from load progress and passes progress, titles,
 * geolocation prompts and file chooser requests to a single WebChromeClientListener set by the
 * page. With no listener set, the bar still works, and geolocation and onShowFileChooser fall back
 * to WebChromeClient's default handling.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.mobile.community.jsbridge.BridgeWebView;

/**
 * 顶部带加载进度条的 JS 桥 WebView；进度与标题通过 WebChromeClientListener 告诉页面
 */
public class ProgressWebView extends BridgeWebView {

    /**
     * Callbacks the page implements, set through setMyWebChromeClientListener. The geolocation and
     * file chooser methods hand over the WebView's callback object, so the listener has to answer
     * it.
     */
    public interface WebChromeClientListener {
        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(WebView view, String title);

        void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

        void openFileChooser(ValueCallback<Uri> valueCallback);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams);
    }

    private ProgressBar mProgressBar;
    private WebChromeClientListener mWebChromeClientListener;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView is an AbsoluteLayout, so these are AbsoluteLayout params: full width, 3dp high,
        // at x 0, y 0, over the top of the page.
        mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
        addView(mProgressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. The next value below 100, such as at the start of a new
                // load, shows it again.
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                // The listener gets every value, including 100.
                if (mWebChromeClientListener != null) {
                    mWebChromeClientListener.onProgressChanged(view, newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null titles are not passed on.
                if (mWebChromeClientListener != null && title != null) {
                    mWebChromeClientListener.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // With a listener set, the prompt is the listener's job; without one, the default
                // WebChromeClient handling applies.
                if (mWebChromeClientListener != null) {
                    mWebChromeClientListener.onGeolocationPermissionsShowPrompt(origin, callback);
                } else {
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            }

            // Called by older WebViews, which have no onShowFileChooser.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // Passes all three arguments on unchanged. The method has no @Override because the
                // public WebChromeClient API does not declare it.
                if (mWebChromeClientListener != null) {
                    mWebChromeClientListener.openFileChooser(valueCallback, acceptType, capture);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // Returns the listener's answer; true tells the WebView that filePathCallback will
                // be called.
                if (mWebChromeClientListener != null) {
                    return mWebChromeClientListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });
    }

    /**
     * Holds a single listener. A later call replaces the earlier one, and null stops forwarding.
     */
    public void setMyWebChromeClientListener(WebChromeClientListener listener) {
        mWebChromeClientListener = listener;
    }
}
