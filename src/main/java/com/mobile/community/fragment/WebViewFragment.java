package com.mobile.community.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.easypermission.EasyPermissions;
import com.google.gson.Gson;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ShareFunction;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.jsbridge.BackToAppHandler;
import com.mobile.community.jsbridge.BridgeWebView;
import com.mobile.community.jsbridge.BridgeWebViewClient;
import com.mobile.community.jsbridge.CallBackFunction;
import com.mobile.community.jsbridge.DefaultHandler;
import com.mobile.community.jsbridge.OpenJdAppHandler;
import com.mobile.community.jsbridge.ShareToVisitorHandler;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.BalanceAliasStringUtil;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.FilterTelNumUtil;
import com.mobile.community.utils.ImageUriUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UrlUtil;
import com.mobile.community.widgets.MarkableSeekBar;
import com.mobile.community.widgets.ProgressWebView;
import com.mobile.community.widgets.SelectImagPopupWindow;
import com.mobile.community.widgets.WebViewFontPopup;
import com.mobile.community.widgets.WebViewShareBoard;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseTakePicFragment implements View.OnClickListener, SelectImagPopupWindow.SelectImagWindowListener {

    private static final String TAG = "WebViewFragment";

    /**
     * Page title: starts as the "title" intent extra, is replaced by each title the page reports,
     * and is the default share title.
     */
    private String title = null;
    private View headTitleView;
    private TextView titleView;
    private View mPlaceHolderRight;
    protected LinearLayout mBackLayout;
    protected LinearLayout mCloseLayout;
    protected ProgressWebView mWebView;
    /**
     * Start URL after loadUrl has appended its query parameters. It is compared with each started
     * page to toggle the close button, and it is the default share URL and the reference host for
     * the payment reload.
     */
    protected String mUrl;
    /**
     * URL of the page most recently started; the copy-link action copies it with the token
     * filtered out.
     */
    protected String mCurrentUrl;
    private WebViewShareBoard mShareBoard;
    private ShareFunction mShareFunction;
    private WebViewFontPopup mFontPopup;
    private WebSettings webSettings;
    private boolean mHaveSetShareInfo;
    /**
     * Overwritten from the activity intent's needToken extra in onActivityCreated; false skips the
     * accessToken step in loadUrl.
     */
    private boolean needToken = true;// need access token by default
    private LinearLayout webviewLayout;
    private String tradeSuccessReloadUrl = "";

    /**
     * 点击了【拍照】或者【选择照片】
     **/
    private boolean isPopOperationClick = false;

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lets onEventMainThread receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);

        setNeedHead(false);

        // The layout holds the webview_layout container and the webView1 ProgressWebView that
        // initViews looks up.
        mContentView = inflater.inflate(R.layout.webview_frag, null);
    }

    private View gerateWebview() {
        View webview = new ProgressWebView(getActivity().getApplicationContext());
        webview.setId(R.id.webView1);
        return webview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity intent carries needToken and title, while the URL itself comes from the
        // fragment arguments in loadUrl.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            needToken = intent.getBooleanExtra("needToken", true);
        }

        // Order matters: setTitleData writes into titleView created by initCustomerTitleView, and
        // loadUrl uses the mWebView that initViews finds and configures.
        initCustomerTitleView();
        setTitleData();
        initViews();

        loadUrl();
    }

    /**
     * Inflates the custom title bar and hands it to the base class at a height of 48dp converted
     * to pixels. It then routes the back, close and function buttons to onClick and runs the
     * onTitleInit hook.
     */
    private void initCustomerTitleView() {
        headTitleView = View.inflate(getActivity(), R.layout.webview_fragment_title, null);
        titleView = (TextView) headTitleView.findViewById(R.id.webview_tv_title);
        mBackLayout = (LinearLayout) headTitleView.findViewById(R.id.webview_btn_left);
        mPlaceHolderRight = headTitleView.findViewById(R.id.webview_placeholder_right);
        mCloseLayout = (LinearLayout) headTitleView.findViewById(R.id.webview_img_close);
        LinearLayout functionLayout = (LinearLayout) headTitleView.findViewById(R.id.webview_img_function);
        super.addCustomerTitleView(headTitleView, DisplayUtil.dip2px(getActivity(), 48));

        mBackLayout.setOnClickListener(this);
        mCloseLayout.setOnClickListener(this);
        functionLayout.setOnClickListener(this);
        onTitleInit();
    }

    private void setShareBtnVisibility(String url) {
        // share&&favor btn
        initShareBoard();
        if (mShareBoard != null) {
            mShareBoard.displayShareLayout(!TextUtils.isEmpty(url) && url.contains("share=1"));
        }
    }

    private void loadUrl() {
        String h5Url = getArguments().getString("h5url");
        if (!TextUtils.isEmpty(h5Url)) {
            mUrl = h5Url;
        }

        if (!TextUtils.isEmpty(h5Url)) {
            // Skipped when the text "accessToken" already appears anywhere, so a caller-supplied
            // token is not added twice.
            if (needToken && !h5Url.contains("accessToken")) {
                StringBuffer stringBuffer = new StringBuffer();
                if (!h5Url.contains("?")) {
                    stringBuffer.append("?");
                } else {
                    stringBuffer.append("&");
                }
                stringBuffer.append("accessToken=").append(CommunityApplication.getAccessToken());
                h5Url = h5Url + stringBuffer.toString();
            }

            // need balanceAlias
            if (!h5Url.contains("balanceAlias")) {
                StringBuffer stringBuffer = new StringBuffer();
                if (!h5Url.contains("?")) {
                    stringBuffer.append("?");
                } else {
                    stringBuffer.append("&");
                }
                // This fallback is used only if UTF-8 encoding throws; otherwise the alias from
                // BalanceAliasStringUtil is sent URL-encoded.
                String balanceAlias = "余额";
                try {
                    balanceAlias = URLEncoder.encode(BalanceAliasStringUtil.getBalanceAliasString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                stringBuffer.append("balanceAlias=").append(balanceAlias);
                h5Url = h5Url + stringBuffer.toString();
            }
        }

        // 日志中去掉 accessToken
        LogUtils.d("webdev", "loadUrl --->" + (TextUtils.isEmpty(h5Url) ? h5Url : StringUtils.tokenFilter(h5Url)));
        // Stored after appending, so onPageStarted compares later navigations with the exact URL
        // that was loaded.
        mUrl = h5Url;
        // Runs just before the first load, so a subclass override of setCookies can prepare
        // cookies for it.
        setCookies();
        mWebView.loadUrl(h5Url);
    }

    /**
     * 在此可做设置 cookie 的操作
     */
    public void setCookies() {

    }

    /**
     * Last URI delivered to the page's file input; it is passed to resetUploadMessage when a
     * choice is cancelled.
     */
    private Uri upLoadLastUri = null;// 表示最后一次打开文件路径

    /**
     * Finds and configures the WebView. It strips three named JavaScript interfaces, extends the
     * user agent, and sets storage, zoom and media options. It then registers the native handlers
     * the page can call and installs the chrome and navigation clients.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews() {
        webviewLayout = (LinearLayout) mContentView.findViewById(R.id.webview_layout);
        mWebView = (ProgressWebView) mContentView.findViewById(R.id.webView1);
        // These are interface names the platform WebView can add on its own; removing them keeps
        // them out of page scripts.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.setDefaultHandler(new DefaultHandler());

        webSettings = mWebView.getSettings();
        String oldUserAgent = webSettings.getUserAgentString();
        StringBuffer newUserAgent = new StringBuffer();
        // Appends the app version name and "appFlag=" to the stock user agent, followed by
        // whichever of "ygj" or "ysh" AppVariantUtils.getFitString picks, so page code can tell
        // which app hosts it.
        newUserAgent.append(oldUserAgent)
                .append(" (YJLLife/yaguanjia_" + AndroidUtils.getVersionName(getActivity()) + ")")
                .append(" appFlag=" + AppVariantUtils.getFitString("ygj", "ysh"));

        webSettings.setUserAgentString(newUserAgent.toString());

        // 设置不记住密码
        webSettings.setSavePassword(false);
        // 设置不记住用户名密码
        webSettings.setSaveFormData(false);

        webSettings.setJavaScriptEnabled(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page audio and video start without a tap; the setter exists only from API 17,
            // hence the guard.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启地理位置API
        webSettings.setGeolocationEnabled(true);

        // 设置是否支持缩放
        webSettings.setSupportZoom(true);

        // 100 is the normal text size; the font popup later moves it between 75 and 175.
        webSettings.setTextZoom(100);

        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSettings.setBlockNetworkImage(false);// 网页版的网络显示
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        // 缩放操作
        webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTPS pages load HTTP sub-resources; the setting exists only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Handler names are what page script calls through the bridge; backToApp finishes the
        // activity through setResult.
        mWebView.registerHandler("openJdApp", new OpenJdAppHandler(getActivity()));// 打开京东app处理类
        mWebView.registerHandler("shareToVisitor", new ShareToVisitorHandler(getActivity()));// 分享给他人处理类
        mWebView.registerHandler("backToApp", new BackToAppHandler(getActivity(), new BackToAppHandler.CallBackListener() {
            @Override
            public void back() {
                setResult();
            }
        }));

        mWebView.setMyWebChromeClientListener(new ProgressWebView.WebChromeClientListener() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The trimmed title is also stored as the default share title.
                title = title.trim();// trim() 用于去除头部和尾部空白字符的
                WebViewFragment.this.title = title;
                // 设置title
                titleView.setText(title);
                // When the text is wider than the title view, the right placeholder is set to GONE
                // to give the title its space; otherwise it stays INVISIBLE and keeps occupying
                // space.
                if (EditUtil.getTextContentWidth(titleView) > titleView.getMeasuredWidth()) {
                    mPlaceHolderRight.setVisibility(View.GONE);
                } else {
                    mPlaceHolderRight.setVisibility(View.INVISIBLE);
                }

            }

            /** 定位 **/
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to every origin that asks, without retaining the grant (third
                // argument false).
                callback.invoke(origin, true, false);
            }

            // For Android < 3.0
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                LogUtils.d(" openFileChooser <3.0");
                // Funnels into the two-argument overload with an empty accept type.
                openFileChooser(valueCallback, "");
            }

            // For Android 3.0+
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                // A second request is ignored while one is pending, so the first callback keeps
                // waiting for its answer.
                if (mUploadMessage != null) {
                    return;
                }
                LogUtils.d(" openFileChooser 3.0+");
                mUploadMessage = valueCallback;
                LogUtils.d(" openFileChooser " + mUploadMessage.toString());
                showPicPopWindow();

            }

            // For Android 4.1 only
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

                LogUtils.d(" openFileChooser 4.1.1");
                // The capture argument is dropped; the same popup is shown whatever the page asked
                // for.
                openFileChooser(valueCallback, acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells WebView that the app will answer filePathCallback;
                // uploadWebViewFile or resetUploadMessage does that later.
                mUploadCallbackAboveL = filePathCallback;
                LogUtils.d(" onShowFileChooser 5.0+");
                showPicPopWindow();
                return true;
            }
        });

        // Page navigation, start and finish are handled by MyBridgeWebViewClient below.
        mWebView.setWebViewClient(new MyBridgeWebViewClient(mWebView, getActivity()));

        // 隐藏缩放控件
        webSettings.setDisplayZoomControls(false);

    }

    /**
     * Pending pre-Lollipop file-chooser callback; null when no request is waiting.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Request code for the image picker on KitKat and later; older versions use request code 1
     * (see onPicClick).
     */
    protected static final int TAKE_PICTURE_KITKAT = 0x111;

    /**
     * Navigation client built on the bridge client. It intercepts payment schemes and bridge
     * messages and forwards app-level schemes to processUrl. On page start and finish it updates
     * the close button and share controls and calls the subclass hooks.
     */
    public class MyBridgeWebViewClient extends BridgeWebViewClient {

        Context mContext;

        public MyBridgeWebViewClient(BridgeWebView webView, Context context) {
            super(webView);
            this.mContext = context;
        }

        /**
         * 证书错误时不继续加载页面
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        private boolean checkAliPayInstalled(Context context) {
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            return componentName != null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading : url = " + url);
            /**
             * 支持微信H5支付
             */
            if (url.contains("weixin://")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // 支持支付宝H5支付
                if (checkAliPayInstalled(getActivity())) {
                    Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(alipayIntent);
                } else {
                    ToastUtils.showShortToast(getActivity(), "该功能需要使用支付宝，请下载安装");
                }
                // Returns true in both cases, so the WebView never tries to load the scheme
                // itself.
                return true;
            } else {
                String newUrl = "";
                try {
                    // Decoding lets encoded bridge URLs such as "yy%3A%2F%2Freturn%2F..." match
                    // the prefixes below; if decoding fails, the raw URL is used.
                    newUrl = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    newUrl = url;
                    e.printStackTrace();
                }

                if (newUrl.startsWith("yy://return/")) {
                    // A bridge reply carrying data for a pending callback; webView is the
                    // inherited bridge view field.
                    webView.handlerReturnData(newUrl);
                    return true;
                } else if (newUrl.startsWith("yy://")) {
                    webView.flushMessageQueue();
                    return true;
                }
                // 如果有客户端可处理的协议则不再向下执行
                if (processUrl(url, mContext)) {
                    return true;
                }

                view.getHitTestResult();
                // Splits the URL into baseUrl and query params; the params are used below to find
                // redirect_url.
                UrlUtil.UrlEntity entity = UrlUtil.parse(url);
                // Only on Android 4.4.3 and 4.4.4 are certain hosts reopened this way. The WebView
                // loads a one-line script page that sets window.location to the URL. Its base URL
                // is the redirect_url parameter when present, otherwise a fixed one.
                if (("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE))) {
                    // 黑库
                    if (url.contains("m.black-unique.com")) {
                        view.loadData("<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8");
                    }
                    // 微信
                    else if (entity.baseUrl.contains("wx.tenpay.com") && !entity.params.isEmpty()) {
                        String redirectUrl = entity.params.get("redirect_url");
                        if (!TextUtils.isEmpty(redirectUrl)) {
                            view.loadDataWithBaseURL(redirectUrl, "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                        } else {
                            view.loadData("<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8");
                        }
                    } else
                        view.loadDataWithBaseURL("https://pay.zuzuche.com", "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                }

                // The subclass hook runs for every URL not claimed above; returning false lets the
                // WebView load the URL itself.
                onWebShouldOverrideUrlLoading(url);
                return false;
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded for the copy-link action.
            mCurrentUrl = url;
            // The close button is hidden only on the exact start URL. Any other URL, such as a
            // redirect target, makes it visible.
            if (mUrl != null && url != null && mUrl.equals(url)) {
                mCloseLayout.setVisibility(View.GONE);
            } else {
                mCloseLayout.setVisibility(View.VISIBLE);
            }
            onWebPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Share controls follow the finished URL, so a redirect that drops share=1 hides them.
            setShareBtnVisibility(url);
        }

    }

    /**
     * Hook for subclasses, called from shouldOverrideUrlLoading for URLs the WebView is allowed to
     * load; does nothing here.
     */
    public void onWebShouldOverrideUrlLoading(String url) {

    }

    /**
     * Hook for subclasses, called on every page start after the close button is updated.
     */
    public void onWebPageStarted(String url) {

    }

    /**
     * Hook for subclasses, called once the custom title bar is built and its listeners are set.
     */
    public void onTitleInit() {

    }

    /**
     * Contact cursor from selectContacter, kept so onDestroy can close it.
     */
    private Cursor cursor;

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            // Re-enables JavaScript on every resume; the same is done before handling activity
            // results and payment events.
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Pending Lollipop-and-later file-chooser callback; uploadWebViewFile answers it in preference
     * to mUploadMessage.
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL = null;

    public void processCallLocalFunction(String params) {
        // app:// 协议
        String json = params.substring(6);
        try {
            json = URLDecoder.decode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        try {
            ConfigFunction pageInfo = gson.fromJson(json, ConfigFunction.class);

            // 特殊处理逻辑
            if (pageInfo != null && "T80003".equals(pageInfo.getLinkPageCode())) {
                // 调用系统通讯录页面
                startContacts();
                return;
            }

            if (pageInfo != null) {
                // Each code reads a different parameter key; a missing key stores null, which
                // onEventMainThread treats as empty.
                if ("T80002".equals(pageInfo.getLinkPageCode())) {
                    // 智慧 买单成功页面
                    tradeSuccessReloadUrl = pageInfo.paramsMap().get("key9");
                } else if ("T60100".equals(pageInfo.getLinkPageCode())) {
                    // 通用缴费 缴费成功页面
                    tradeSuccessReloadUrl = pageInfo.paramsMap().get("key2");
                } else if ("T80012".equals(pageInfo.getLinkPageCode())) {
                    // 优惠券的买单成功页面
                    tradeSuccessReloadUrl = pageInfo.paramsMap().get("callBackUrl");
                }

            }

            // Dispatch to the linked page is left to the inherited processClickAction.
            processClickAction(pageInfo);

        } catch (Exception e) {
            LogUtils.e("param is not right");
            e.printStackTrace();
        }

    }

    /**
     * 处理调用分享;
     */
    protected void processCallShareFunction(String params) {
        // share:// 协议
        String json = params.substring(8);
        try {
            json = URLDecoder.decode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        try {
            mShareFunction = gson.fromJson(json, ShareFunction.class);
            initShareBoard();
            showShareBoard();
        } catch (Exception e) {
            LogUtils.e("param is not right");
            e.printStackTrace();
        }

    }

    /**
     * 显示分享面板
     */
    private void showShareBoard() {
        if (mShareBoard != null) {
            // Shown over the whole decor view with Gravity.FILL.
            mShareBoard.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.FILL, 0, 0);
        }
    }


    /**
     * @description: 初始化分享板
     */
    private synchronized void initShareBoard() {
        // Creates the board once and reuses it. Its clicks are wired back to this fragment's
        // onClick, and a successful share calls the page's shareSucCallback handler. The share
        // fields are refreshed on every call; synchronized keeps two callers from building two
        // boards.
        if (mShareBoard == null) {
            mShareBoard = new WebViewShareBoard(getActivity());
            mShareBoard.setOnCustomBoardListener(new WebViewShareBoard.OnCustomBoardListener() {
                @Override
                public void onClick(View v) {
                    WebViewFragment.this.onClick(v);
                }

                @Override
                public void onShareSuccess(String shareChannel) {
                    if (null != mWebView) {
                        // Tells the page which channel the share went to; no reply is expected.
                        mWebView.callHandler("shareSucCallback", shareChannel, null);
                    }
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }
            });
            // Initial share-control visibility uses the start URL; onPageFinished updates it for
            // each page.
            mShareBoard.displayShareLayout(mUrl != null && mUrl.contains("share=1"));
        }
        if (mShareBoard == null)
            return;

        String title = null;
        String content = null;
        String picUrl = null;
        String url = null;

        // Share data from the page wins. Otherwise the title and URL come from the current page
        // title and the start URL, with no content or picture.
        if (mShareFunction != null) {
            title = mShareFunction.getTitle();
            content = mShareFunction.getContent();
            picUrl = mShareFunction.getPicurl();
            url = mShareFunction.getH5();
        } else {
            title = this.title;
            url = mUrl;
        }
        mShareBoard.setShareTitleString(title);
        mShareBoard.setShareContentString(content);
        mShareBoard.setShareImageUrl(picUrl);
        mShareBoard.setShareUrl(url);
        // The text URL is the start URL in both cases.
        mShareBoard.setTextUrl(mUrl);
        mHaveSetShareInfo = true;
    }

    //接收支付成功后处理
    public void onEventMainThread(String event) {
        // EventBus delivers String events here on the main thread by its method-name convention;
        // only "treat_payment_sucess" is acted on.
        if ("treat_payment_sucess".equals(event)) {
            if (!TextUtils.isEmpty(tradeSuccessReloadUrl)) {
                if (mWebView != null) {
                    mWebView.getSettings().setJavaScriptEnabled(true);
                }
                if (!tradeSuccessReloadUrl.contains("accessToken") && isSameHost(tradeSuccessReloadUrl, mUrl)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    if (!tradeSuccessReloadUrl.contains("?")) {
                        stringBuffer.append("?");
                    } else {
                        stringBuffer.append("&");
                    }
                    stringBuffer.append("accessToken=").append(CommunityApplication.getAccessToken());
                    tradeSuccessReloadUrl = tradeSuccessReloadUrl + stringBuffer.toString();
                }
                // The stored URL keeps the appended token, so a repeated event finds "accessToken"
                // and does not append it again.
                mWebView.loadUrl(tradeSuccessReloadUrl);
            }
        }
    }

    /**
     * Compares hosts case-insensitively; a null argument or a URL whose host parses as null gives
     * false.
     */
    private boolean isSameHost(String url, String other) {
        if (url == null || other == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(other).getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);

        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(false);
        }

        if (mWebView != null) {
            mWebView.destroy();
        }
        // Closes the contact cursor kept by selectContacter and drops the reference.
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public void onDetach() {
        // Removes the WebView from its parent and destroys it before the base detach;
        // releaseWebViews nulls the field so later null checks skip it.
        releaseWebViews();
        super.onDetach();
    }

    /**
     * 释放WebView占用的内存资源
     */
    public synchronized void releaseWebViews() {
        // synchronized and the null check let repeated calls pass. An IllegalArgumentException
        // from removal or destroy is ignored, and the field is still cleared.
        if (mWebView != null) {
            try {
                if (mWebView.getParent() != null) {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                }
                mWebView.destroy();
            } catch (IllegalArgumentException e) {
            }
            mWebView = null;
        }
    }


    /**
     * Routes picker results back to the page. Request codes TAKE_PICTURE_KITKAT and 1 carry a
     * picked image, 3 a camera shot in the inherited curPicFile, and 2 a chosen contact. The image
     * cases return early when no file-chooser callback is pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (null != mWebView) {
            // JavaScript is switched back on before the page receives the result.
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
        Uri result = null;
        switch (requestCode) {
            case TAKE_PICTURE_KITKAT:
                if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) { // 不管选择还是裁剪都是这里传回来
                    // 图库
                    if (intent != null) {
                        result = intent.getData();
                        // Content URIs that resolve to a file path are rewritten as file URIs;
                        // otherwise the original URI is sent.
                        String path = ImageUriUtil.getPath(getActivity(), result);
                        if (!TextUtils.isEmpty(path)) {
                            result = Uri.fromFile(new File(path));
                        }
                    }
                    // A null intent sends null, which the page sees as no file chosen.
                    uploadWebViewFile(result);
                    upLoadLastUri = result;
                } else {
                    // 此处处理 选图库显示选择框时的点击
                    resetUploadMessage(upLoadLastUri);
                }
                break;

            case 1:
                if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) { // 不管选择还是裁剪都是这里传回来
                    // 图库
                    if (intent != null) {
                        result = intent.getData();
                    }
                    uploadWebViewFile(result);
                } else {
                    // 此处处理 选图库显示选择框时的点击
                    resetUploadMessage(upLoadLastUri);
                }
                break;
            case 3:
                if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) { // 不管选择还是裁剪都是这里传回来
                    if (curPicFile != null) {
                        // The photo path goes to the inherited updateSystemPictureDB before its
                        // file URI is sent to the page.
                        updateSystemPictureDB(curPicFile.getAbsolutePath());
                        result = Uri.fromFile(curPicFile);
                        uploadWebViewFile(result);
                    }
                } else {
                    // 此处处理 选图库显示选择框时的点击
                    if (curPicFile != null) {
                        // A cancelled camera shot deletes its file before the pending upload is
                        // cancelled.
                        curPicFile.delete();
                    }
                    resetUploadMessage(upLoadLastUri);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a successful pick is read; selectContacter sends the contact to the
                    // page.
                    selectContacter(intent);

                }
                break;
        }

        // Any cancelled result, whatever its request code, answers a pending chooser with null;
        // with nothing pending, this only clears the fields again.
        if (resultCode == Activity.RESULT_CANCELED) {
            resetUploadMessage(upLoadLastUri);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * @Description: 获取联系人
     */
    public void selectContacter(Intent data) {
        // Looks up the picked contact's id, then the first phone row for that id. It sends
        // {"contactName": name, "mobile": trimmed number} to the page's setContactInfo handler. A
        // null or empty lookup shows a permission hint instead.
        ContentResolver reContentResolverol = getActivity().getContentResolver();

        Uri contactData = data.getData();

        // managedQuery ties the cursor to the activity; it is also kept in the field so onDestroy
        // can close it.
        cursor = getActivity().managedQuery(contactData, new String[]{ContactsContract.Contacts._ID}, null, null, null);

        if (cursor == null || cursor.getCount() == 0) {
            toast("请检查读取联系人信息权限是否已经开启");
            return;
        }

        cursor.moveToFirst();

        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

        String[] dataField = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};

        // The selection matches phone rows by CONTACT_ID; only the first row is used, so a contact
        // with several numbers sends just one.
        Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, dataField,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);

        if (phone == null) {
            toast("请检查读取联系人信息权限是否已经开启");
            return;
        }

        if (phone.moveToFirst()) {
            String num = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            String name = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            Map<String, String> map = new HashMap<String, String>();
            map.put("contactName", name);
            map.put("mobile", FilterTelNumUtil.trimTelNum(num));
            mWebView.callHandler("setContactInfo", new Gson().toJson(map), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });

        }
        // The phone cursor is closed here, including when it has no rows.
        if (!phone.isClosed()) {
            phone.close();
        }

    }

    /**
     * @Description: 点击处理;
     */
    @Override
    public void onClick(View v) {

        // Buttons from the title bar and from the share board, whose clicks are forwarded here,
        // are told apart by view id.
        int id = v.getId();

        // Back steps through page history first and finishes the activity only when no history is
        // left.
        if (id == R.id.webview_btn_left) {
            // 后退
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                setResult();
            }

        } else if (id == R.id.custom_board_webview_refresh) {
            // 刷新
            mWebView.reload();
        } else if (id == R.id.webview_img_close) {
            // 关闭
            setResult();
        } else if (id == R.id.webview_img_function) {
            mWebView.callHandler("pageShare", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // 处理返回数据;
                    processUrl(data, getActivity());
                }
            });

            // 分享
            initShareBoard();

            showShareBoard();
        } else if (id == R.id.custom_board_webview_copy_link) {
            // 复制链接
            // 如果url中含有accessToken参数就把它过滤掉；
            EditUtil.setTextToClipBoard(getActivity(), StringUtils.tokenFilter(mCurrentUrl));
            toast("已复制到剪贴板");
        }

        // 字体选择
        else if (id == R.id.custom_board_webview_change_font) {
            // The share board is closed first so the font popup is shown alone.
            mShareBoard.dismiss();
            showFontPopup();
        }

    }

    /**
     * @Description: 按钮点击后,处理url;
     */
    public boolean processUrl(String url, Context context) {
        if (!TextUtils.isEmpty(url)) {
            if (PhoneUtils.isPhoneUrl(url)) {
                PhoneUtils.call(getActivity(), Uri.parse(url));
                return true;
            }
            if (url.startsWith("app://") || url.startsWith("APP://")) {
                // 调用本地功能
                processCallLocalFunction(url);
                return true;
            }
            if (url.startsWith("SHARE://") || url.startsWith("share://")) {
                processCallShareFunction(url);
                return true;
            }

        }
        return false;
    }

    private void showFontPopup() {
        // The popup is built once; its marks map to text zoom 75, 100, 125, 150 and 175 percent,
        // so mark 2 gives 125. Other positions leave the zoom unchanged.
        if (mFontPopup == null) {
            mFontPopup = new WebViewFontPopup(getActivity());
            mFontPopup.setOnMarkChangeListener(new MarkableSeekBar.OnMarkChangeListener() {

                @Override
                public void onMarkChanged(SeekBar seekBar, int position, int markCount) {
                    switch (position) {
                        case 0:
                            webSettings.setTextZoom(75);
                            break;
                        case 1:
                            webSettings.setTextZoom(100);
                            break;
                        case 2:
                            webSettings.setTextZoom(125);
                            break;
                        case 3:
                            webSettings.setTextZoom(150);
                            break;
                        case 4:
                            webSettings.setTextZoom(175);
                            break;
                    }
                }
            });
        }
        // Anchored to the bottom of the activity's decor view.
        mFontPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }



    @Override
    public boolean onBackPressed() {
        // History back consumes the key; otherwise the activity is finished with RESULT_OK and the
        // base class decides the return value.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            setResult();
            return super.onBackPressed();
        }
    }

    private void setResult() {
        // RESULT_OK is set whether the user left via back, close or the page's backToApp call.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void setTitleData() {
        // The intent title is shown until the page reports its own; without one, the app name
        // resource chosen by AppVariantUtils is shown.
        title = getActivity().getIntent().getStringExtra("title");
        if (title != null) {
            titleView.setText(title);
        } else {
            String hintText = AppVariantUtils.getFitStringFromRes(R.string.ygj_app_name, R.string.ysh_app_name);
            titleView.setText("" + hintText);
        }

    }

    /**
     * 图片选择
     */
    @Override
    protected void showPicPopWindow() {
        // 隐藏键盘
        hideSoftInput();
        // Cleared so that dismissing the popup without a choice cancels the upload in
        // onPopWindowDismiss.
        isPopOperationClick = false;
        SelectImagPopupWindow mSelectImagPopupWindow = new SelectImagPopupWindow(getActivity());
        mSelectImagPopupWindow.setOnSelectImagWindowListener(this);
        mSelectImagPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        mSelectImagPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        // lightOff comes from the base class; onPopWindowDismiss pairs it with lightOn.
        lightOff();
    }

    @Override
    public void onCancelClick(SelectImagPopupWindow pw) {
        // do nothing
    }

    @Override
    public void onCamerClick(SelectImagPopupWindow pw) {
        // Marking the choice keeps onPopWindowDismiss from cancelling the pending upload while the
        // camera runs.
        isPopOperationClick = true;
        super.onCamerClick(pw);
    }

    @Override
    public void onPicClick(SelectImagPopupWindow pw) {
        isPopOperationClick = true;
        // Without read permission, the permission is requested instead and no picker opens.
        if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(intent, null);
            // The request code depends on the platform version, so onActivityResult knows whether
            // to rewrite the content URI as a file URI.
            if (ImageUriUtil.isKitKat()) {
                startActivityForResult(chooserIntent, TAKE_PICTURE_KITKAT);
            } else {
                startActivityForResult(chooserIntent, 1);
            }
        } else {
            EasyPermissions.requestPermissions(this, 6, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPopWindowDismiss(SelectImagPopupWindow pw) {
        lightOn();
        // Dismissed without a camera or gallery choice, so the page is answered with null and its
        // file input is not left waiting.
        if (!isPopOperationClick) {
            // 在不是点击了拍照或者选择的情况下消失
            resetUploadMessage(upLoadLastUri);
        }
    }

    /**
     * 上传本地地址到h5
     */
    private void uploadWebViewFile(Uri result) {
        // Answers one pending callback, the array-style one first; a null result is passed as
        // null, which the page sees as a cancelled choice. Both fields are then cleared, so the
        // next file request starts fresh.
        if (mUploadCallbackAboveL != null) {
            if (result != null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);

            }
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
        }
        mUploadCallbackAboveL = null;
        mUploadMessage = null;
        upLoadLastUri = result;
    }

    /**
     * 恢复web为初始化状态
     */
    private void resetUploadMessage(Uri result) {
        // Cancels any pending choice by delivering null; upLoadLastUri is reset to null as well.
        uploadWebViewFile(null);
    }

}
