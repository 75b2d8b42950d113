/*
 * Shows a web page inside an SDK page. The constructor sets up the injected progress bar, WebView
 * and pull-to-refresh container, and it uses all three right after super(pageEnv), so they are
 * expected to be bound by then. Each onEnter reads the "url" argument and loads it, and onLeave
 * stops any load still running. Load progress from the chrome client drives both the bar's value
 * and the container's refreshing spinner. The web client shows the bar when a page starts loading
 * and hides it when the page finishes.
 */
package com.dranoto.smartlife.sdk.ui.general;

import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dranoto.smartlife.sdk.log.SdkLogger;
import com.dranoto.smartlife.sdk.page.base.PageEnv;
import com.dranoto.smartlife.sdk.ui.base.MessagePage;

import net.neevek.android.lib.paginize.annotation.InjectViewByName;
import net.neevek.android.lib.paginize.annotation.PageLayoutName;

@PageLayoutName("lope_page_webview")
public final class WebViewPage extends MessagePage implements View.OnClickListener {

    @InjectViewByName("progress_bar")
    private ProgressBar progressBar;

    @InjectViewByName("webview_area")
    private WebView webView;

    @InjectViewByName("swipe_container")
    private SwipeRefreshLayout swipeRefresh;

    private String url;

    public WebViewPage(final PageEnv pageEnv) {
        super(pageEnv);

        // A max of 100 matches the 0 to 100 range that onProgressChanged reports, so the values
        // can be passed straight through.
        progressBar.setMax(100);

        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport with overview mode lays pages out at their declared viewport width and
        // starts them zoomed out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                SdkLogger.tag("WebViewPage").debug("onPageStarted: " + url);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                SdkLogger.tag("WebViewPage").debug("onPageFinished: " + url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load every followed link itself, inside this
                // page, rather than passing it to another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                SdkLogger.tag("WebViewPage").debug("onReceivedTitle: " + title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Keeps the spinner in step with loading. For example, 40 sets the bar to 40 and
                // shows the spinner, and 100 hides it.
                if (newProgress < 100) {
                    swipeRefresh.setRefreshing(true);
                } else {
                    swipeRefresh.setRefreshing(false);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        swipeRefresh.setColorSchemeColors(0xff33b5e5, 0xff99cc00, 0xffff8800, 0xffff4444);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads only when the WebView is scrolled to its top; otherwise the pull does
                // nothing. The spinner is cleared at once, and progress reports below 100 turn it
                // back on.
                if (!swipeRefresh.canChildScrollUp()) {
                    webView.reload();
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void registerMessages() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // The url is read again on every entry. A null or empty value skips loading and leaves the
        // current content in place.
        url = getArgs().getString("url");
        if (!TextUtils.isEmpty(url)) {
            SdkLogger.tag("WebViewPage").debug("loadUrl: " + url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        SdkLogger.tag("WebViewPage").debug("stopLoading.");
        // Halts any network load in progress when the page is left. Whatever was already rendered
        // stays in the view.
        webView.stopLoading();
    }

    @Override
    public void onClick(View v) {
    }
}
