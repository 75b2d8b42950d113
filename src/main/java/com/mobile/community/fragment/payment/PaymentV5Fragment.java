/*
 * Implements a checkout screen that collects an order's amount and identifiers from the host
 * activity's intent, asks the server for payment setup data, and shows one selectable row per
 * payment method the server returns. A tap on the pay button routes the selected method to one of
 * several flows. These are a server pay request whose CommonPay reply starts the Alipay SDK, the
 * WeChat app or a web view; a WeChat or Alipay mini program launch; a cashierPay call that starts
 * UnifyPayPlugin; or an aggregatePay call that opens the BankABCCaller app. Results return through
 * the main-thread handler, activity results, broadcasts, onResume flags and host intent extras.
 * Uncertain outcomes are settled by a cashier query that retries every two seconds. All flows
 * share the selected method, the initial data and the flags that tell onResume whether to query.
 */
package com.mobile.community.fragment.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.library.widget.smartrefresh.util.SmartUtil;
import com.jalvono.utils.JsonUtils;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.AlipayBean;
import com.alipay.sdk.pay.PayResult;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.example.caller.BankABCCaller;
import com.google.gson.Gson;
import com.mobile.community.activity.PaySuccessAndFailureActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.bean.ActivateAccessTokenRes;
import com.mobile.community.bean.CommonPay;
import com.mobile.community.bean.CounterPayParam;
import com.mobile.community.bean.PayConfig;
import com.mobile.community.bean.PayInitialData;
import com.mobile.community.bean.PayMiniConfig;
import com.mobile.community.bean.PlayType;
import com.mobile.community.bean.TenPayInfos;
import com.mobile.community.bean.UnionWapPayInfos;
import com.mobile.community.bean.payment.AggregatePayResp;
import com.mobile.community.bean.payment.CashierPayOrderState;
import com.mobile.community.bean.payment.CashierPayResp;
import com.mobile.community.bean.payment.PayOrderState;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.PaymentPwdEnterPopupWindow;
import com.mobile.community.widgets.PaymentPwdSetPopupWindow;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.mobile.community.widgets.password.PasswordEnterView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 描述：收银台页面
 *
 */
public class PaymentV5Fragment extends BaseNewFragment implements AdapterView.OnItemClickListener, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Broadcast actions registered in onCreate. CLOSE_PAY_ORDER goes straight to the result screen
     * as a success; CASHIER_QUERY either does the same or starts status polling, depending on the
     * selected method.
     */
    public static final String CASHIER_QUERY = "cashier_query";
    public static final String CLOSE_PAY_ORDER = "close_pay_order";

    /**
     * Takes no arguments; every input is read from the host activity's intent in onCreate.
     */
    public static PaymentV5Fragment newInstance() {
        return new PaymentV5Fragment();
    }

    /**
     * Request code checked in onActivityResult, where RESULT_OK marks the payment password as set
     * by writing status 0 into the initial data.
     */
    private static final int SET_PWD_REQUEST = 111;
    /**
     * Posted from the Alipay worker thread with the raw SDK result string in obj, so the result is
     * handled on the handler's thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int CASHIER_QUERY_FLAG = 3;
    /**
     * Tells the handler to reset the polling counter and close the query dialog. Senders fill arg1
     * with 0 or 1, but the handler does not read it.
     */
    private static final int DISMISS_DIALOG_FLAG = 4;

    private TextView mTotalMoneyTextView = null;
    private TextView mTotalMoneyTV = null;

    /**
     * Stays null until the initPay response arrives. onClick, the password popups and
     * sendPaymentReq dereference it, so those paths rely on that response having been handled.
     */
    private PayInitialData mPayInitialData = null;

    private LinearLayout mPayLayout = null;
    /**
     * Server pay-list code of the tapped row, such as "WX_PAY". It is cleared whenever the rows
     * are rebuilt, and a null value stops onClick from paying.
     */
    private String mPayTypeSelect = null;
    private String mAppId = null;
    private String mRandomCode = null;
    private String mBeneficiaryUid = null;
    private String mCallBackUrl = null;
    private String mOrderNo = null;
    /**
     * Taken from the "payorderno" extra, then replaced by the "order" extra when that one is
     * non-empty. A non-empty value switches the request endpoints via newPayWay.
     */
    private String mPayOrderNo = null;
    private long mInputMoneyFen = 0;
    private long mLeftPaymentMoney = 0;

    /**
     * Filled by the password entry popup when input finishes, and sent as payPassword by
     * sendPaymentReq.
     */
    private String paymentPassword = null;
    IWXAPI msgApi = null;
    private String mBodyStr = null;
    private String mSubject = null;

    private long mPointEqualMoney;
    /**
     * Set from usePointStep, or from ratio when usePointStep is not positive; for example
     * usePointStep 0 and ratio 100 gives 100.
     */
    private int mPointStep = 0;
    /**
     * Order limit amount from the initial data, converted by MoneyFormatUtil to a double. It is
     * handed to the password entry popup as its money limit.
     */
    private double mYaBiPasswordLimited;

    /**
     * Long order amount that MoneyFormatUtil formats for display. It starts from the "totalMoney"
     * extra and can be replaced by the server order amount in initPaymentLayout.
     */
    private long mTotalPayMoney;
    /**
     * Read from the "is_eshop" extra with default -1, and forwarded unchanged to every result
     * screen intent.
     */
    int isEhop = -1;
    /**
     * Chooses which analytics field in sendPaymentReq receives the formatted left payment amount:
     * 1 fills valueAddRate, 2 fills baseRate, and any other value fills neither.
     */
    int businessType = 0;
    /*
     *是否是快速缴费
     */
    boolean isFastFee = false;

    /**
     * Parsed from the JSON stored under "counterPayParamObj" in preferences. Both mini program
     * launches overwrite its pay fields before serializing it, and cashierPay reads community,
     * house and goods data from it.
     */
    private CounterPayParam mCounterPayParam = null;

    /**
     * Created in setInitializeView; sendQmfPay sets its listener and sends the request through it.
     */
    UnifyPayPlugin payPlugin = null;

    /**
     * Request code for the union web view. Whatever the result code, its return schedules an order
     * status query one second later.
     */
    public static final int REQ_CODE_UNION_PAY = 1;
    private LoadingDialog mLoadingDialog;
    /**
     * Polling limit. The first query runs with count 1 and each retry increments the count first,
     * so a run of PROCESSING answers yields queries at counts 1 to 5. The answer at count 5
     * exceeds 4 and ends on the processing screen, after four 2-second waits.
     */
    private static final int MAX_QUERY_COUNT = 4;
    /**
     * Static, so every instance of this fragment shares one counter. It is reset to 1 before each
     * new polling run and by the dismiss message.
     */
    private static int query_count = 1;
    private String disablePayway;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the string events handled by onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(CASHIER_QUERY);
        filter.addAction(CLOSE_PAY_ORDER);
        // Registered on the activity, so onDestroy must unregister the same receiver object from
        // the activity.
        getActivity().registerReceiver(orderPayReceiver, filter);
        Intent extras = getActivity().getIntent();
        if (null != extras) {
            mBodyStr = extras.getStringExtra("bodyStr");
            mSubject = extras.getStringExtra("subject");
            // The amount arrives as a serializable of unspecified type, so it is turned into text
            // first and then parsed into a long by StringUtils.
            mTotalPayMoney = StringUtils.paserStr2Long(String.valueOf(extras.getSerializableExtra("totalMoney")));
            mAppId = extras.getStringExtra("appId");
            mRandomCode = extras.getStringExtra("randomCode");
            mBeneficiaryUid = extras.getStringExtra("beneficiaryUid");
            mCallBackUrl = extras.getStringExtra("callBackUrl");
            mOrderNo = extras.getStringExtra("orderNo");
            disablePayway = extras.getStringExtra("disablePayway");
            mPayOrderNo = extras.getStringExtra("payorderno");
            // A non-empty "order" extra takes priority over "payorderno" as the pay order number.
            String order_no = extras.getStringExtra("order");
            if (!TextUtils.isEmpty(order_no))
                mPayOrderNo = order_no;
            isEhop = extras.getIntExtra("is_eshop", -1);
            businessType = extras.getIntExtra("businessType", 0);
            isFastFee = extras.getBooleanExtra("is_fast_fee", false);
        }
        // Shown only for the first cashier query of a polling run and dismissed through the
        // handler or the failure callbacks.
        mLoadingDialog = new LoadingDialog(getActivity(), "正在查单，请稍后");
        String counterPayParamJsonString = PreferencesUtils.getString(getActivity(), "counterPayParamObj");
        Gson gson = new Gson();
        // Parsed once here. The mini program launches and cashierPay later read from and write to
        // this same object.
        mCounterPayParam = gson.fromJson(counterPayParamJsonString, CounterPayParam.class);

        if (!StringUtils.isEmpty(mPayOrderNo))
            LogUtils.e("tester ---mPayOrderNo--" + mPayOrderNo);
        // Defaults are applied before the log line and before any request, so later code sees a
        // body string and a subject (the order number) when the extras had none.
        initBodyAndSubjectStrWhenNull();
        LogUtils.d("mBodyStr " + mBodyStr + " mSubject " + mSubject + " mOrderNo " + mOrderNo + " mTotalPayMoney " + mTotalPayMoney);
        // Both requests start at creation. The init response builds the payment rows, and the
        // token response refreshes the stored access token and uid.
        sendInitDataRequest();
        activateAccessToken();
    }

    /**
     * Silent request tagged "accessToken" and parsed from "data". onResponseSuccess stores the new
     * token and uid in CommunityApplication and HttpRequestCache, and both mini program launches
     * refuse to start without that token.
     */
    public void activateAccessToken() {
        YJLGsonRequest request = new YJLGsonRequest<>("account.login.delayaccessToken", ActivateAccessTokenRes.class, this);
        request.setParserKey("data");
        addYJLGsonRequest2QueueByTag(request, "accessToken", LoadingUiType.SILENCE);
        startQueueRequests(false, "accessToken");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // qmf_alipay is set by sendQmfPay, and wechatPay after a WeChat mini program launch.
            // For WeChat the query is skipped when the CASHIER_QUERY broadcast has already started
            // one. All three flags are cleared, so returning to the screen triggers at most one
            // polling run.
            if (qmf_alipay || (wechatPay && !hasReceiveBroadCast)) {
                // Resetting to 1 makes cashierQuery show the loading dialog for this new run.
                query_count = 1;
                cashierQuery();
                qmf_alipay = false;
                wechatPay = false;
                hasReceiveBroadCast = false;
            }

            // Return parameters for the bank app flow are read from the host activity's intent
            // each time the screen resumes. When they are absent, nothing more is done.
            String fromBankABCParam = getActivity().getIntent().getStringExtra("from_bankabc_param");
            String callbackParam = getActivity().getIntent().getStringExtra("CallbackParam");
            LogUtils.d("PaymentV5Activity", "from_bankabc_param:" + fromBankABCParam);
            LogUtils.d("PaymentV5Activity", "callbackParam:" + callbackParam);

            if (TextUtils.isEmpty(fromBankABCParam)) {
                return;
            }

            // Example: "STT=0000&Msg=ok" yields STT "0000", so the success branch runs.
            Map<String, String> params = parseUrl(fromBankABCParam);
            String stt = params.get("STT");
            String description = params.get("Msg");
            String tokenID = params.get("TokenID");
            // "0000" opens the success screen with payState 0, closes this screen and posts the
            // success event. "9999" reports an unfinished payment, "PA500401" reports an order
            // that is already paid, and any other value, including a missing STT, reports failure.
            // Each non-success branch only finishes the activity.
            if ("0000".equals(stt)) {
                Intent intent = new Intent(getActivity(), PaySuccessAndFailureActivity.class);
                intent.putExtra("payState", 0);
                intent.putExtra("orderNo", mOrderNo);
                intent.putExtra("is_eshop", isEhop);
                getActivity().startActivity(intent);
                getActivity().finish();
                EventBus.getDefault().post("treat_payment_sucess");
                toastSuccess("支付成功");
            } else if ("9999".equals(stt)) {
                toast("支付未完成");
                getActivity().finish();
            } else if ("PA500401".equals(stt)) {
                toast("已存在成功支付的订单");
                getActivity().finish();
            } else {
                toastError("支付失败");
                getActivity().finish();
            }
        }
    }

    /**
     * Splits on "&" and then on "=", keeping the first two pieces. For example "a=1&b&c=x=y" gives
     * a→"1" and c→"x": b is dropped for lacking a value. No URL decoding is done, and a repeated
     * key keeps its last value. Empty or null input gives an empty map.
     */
    private Map<String, String> parseUrl(String url) {
        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(url)) {
            String[] params = url.split("&");
            for (String string : params) {
                String[] s = string.split("=");
                if (s.length > 1) {
                    map.put(s[0], s[1]);
                }
            }
        }
        return map;
    }

    /**
     * EventBus string handler. This fragment posts "treat_payment_sucess" on its own success
     * paths, so the event closes this activity and any other registered screen that listens for
     * it.
     */
    public void onEventMainThread(String message) {
        if ("treat_payment_sucess".equals(message)) {
            getActivity().finish();
        }
    }

    /**
     * Body falls back to a fixed community label. Subject falls back to the order number, which
     * can itself be null when no "orderNo" extra was given.
     */
    private void initBodyAndSubjectStrWhenNull() {
        if (TextUtils.isEmpty(mBodyStr)) {
            mBodyStr = "示例社区";
        }
        if (TextUtils.isEmpty(mSubject)) {
            mSubject = mOrderNo;
        }
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // Layout is inflated here; setInitializeView looks up its views after the activity is
        // created.
        mContentView = inflater.inflate(R.layout.fragment_paymentv5, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Head view and content views are set up here. initPaymentLayout later writes into
        // mPayLayout and mTotalMoneyTextView, so it relies on this having run before the init
        // response is handled.
        setHeadView();
        setInitializeView();
    }

    /**
     * A non-empty pay order number selects the base.payService endpoints and their parameter sets;
     * otherwise the order number and app id parameters are used.
     */
    private boolean newPayWay() {
        return !TextUtils.isEmpty(mPayOrderNo);
    }

    /**
     * Sends only payOrderNo, which may be null. The reply is parsed from "data" into
     * PayInitialData and handled in onResponseSuccess.
     */
    private void sendInitDataRequest() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("payOrderNo", mPayOrderNo);
        YJLGsonRequest request = new YJLGsonRequest<>("base.payService.initPay", params, PayInitialData.class, this);
        request.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    private void sendInitDataReqOld() {
        LogUtils.d("mBeneficiaryUid " + mBeneficiaryUid);
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("appId", mAppId);
        params.put("orderNo", mOrderNo);
        params.put("disablePayway", disablePayway);
        params.put("beneficiaryUid", mBeneficiaryUid);
        YJLGsonRequest request = new YJLGsonRequest<>("base.payUserService.initPay", params, PayInitialData.class, this);
        request.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    private void setInitializeView() {
        // UnifyPayPlugin and the WeChat API are created here. sendQmfPay, sendWeChatPay and the
        // WeChat mini program launch all use these objects, so they must not run before this
        // point.
        payPlugin = UnifyPayPlugin.getInstance(getActivity());
        msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        // AppVariantUtils chooses between the test and release WeChat app id strings for this
        // build variant.
        msgApi.registerApp(AppVariantUtils.getFitString("YOUR_WX_APP_ID_TEST", "YOUR_WX_APP_ID"));
        mTotalMoneyTextView = (TextView) mContentView.findViewById(R.id.order_total_money);
        // Both amount views start from the intent amount with a "¥" prefix. initPaymentLayout
        // later updates only mTotalMoneyTextView, while sendPaymentReq parses the amount back out
        // of mTotalMoneyTV.
        mTotalMoneyTextView.setText("¥" + MoneyFormatUtil.changeLongPenney2YuanStr(mTotalPayMoney));
        mTotalMoneyTV = (TextView) mContentView.findViewById(R.id.total_money);
        mTotalMoneyTV.setText("¥" + MoneyFormatUtil.changeLongPenney2YuanStr(mTotalPayMoney));
        LinearLayout gotoPaymentLinearLayout = (LinearLayout) mContentView.findViewById(R.id.goto_payment_linear_layout);
        gotoPaymentLinearLayout.setOnClickListener(this);
        mPayLayout = (LinearLayout) mContentView.findViewById(R.id.pay_payment);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.sx_order_defray);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // Back closes the activity; the right-hand action is hidden and does nothing.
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
    public void onResponseSuccess(Object response, boolean isCache, Object tag, Object reserved) {
        super.onResponseSuccess(response, isCache, tag, reserved);

        // Every successful response is forwarded to the password entry popup first, so it can
        // react to the replies of requests it started.
        if (null != mPwdEnterPopupWindow) {
            mPwdEnterPopupWindow.onResponseSuccess(response, isCache, tag, reserved);
        }

        if (response instanceof CommonPay) {
            CommonPay payRet = (CommonPay) response;
            // CommonPay type echoes the type code that sendPaymentReq sent. 999 (nothing left for
            // a third party) goes straight to the success screen, 101 starts the Alipay SDK, 102
            // starts the WeChat app, and 202 opens the union web page. Any other type does
            // nothing.
            if (999 == payRet.getType()) {
                // RESULT_OK is set before finishing so the calling activity receives a success
                // result.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                Intent intent = new Intent(getActivity(), PaySuccessAndFailureActivity.class);
                intent.putExtra("payState", 0);
                intent.putExtra("orderNo", mOrderNo);
                intent.putExtra("is_eshop", isEhop);
                getActivity().startActivity(intent);
                EventBus.getDefault().post("treat_payment_sucess");
                return;
            } else if (101 == payRet.getType()) {
                sendAlipayPay(payRet.getAliPayInfos());
            } else if (102 == payRet.getType()) {
                sendWeChatPay(payRet.getTenPayInfos());
            } else if (202 == payRet.getType()) {
                sendUnionPay(payRet.getUnionWapPayInfos());
            }
        } else if (response instanceof PayInitialData) {
            PayInitialData initialData = (PayInitialData) response;
            this.mPayInitialData = initialData;
            // Example: usePointStep 0 and ratio 100 give a step of 100; usePointStep 5 keeps 5.
            mPointStep = initialData.getUsePointStep();
            mPointStep = mPointStep > 0 ? mPointStep : initialData.getRatio();
            mYaBiPasswordLimited = MoneyFormatUtil.changeLongPenney2DoubleYuan(initialData.getOrderLimitAmount());
            initPaymentLayout();
        } else if (response instanceof PayOrderState) {
            PayOrderState state = (PayOrderState) response;
            // Result of the union web status query. Only order status "1" closes the screen with a
            // success toast; any other status leaves the screen open.
            if ("1".equals(state.getOrderStatus())) {
                EventBus.getDefault().post("treat_payment_sucess");
                getActivity().finish();
                toastSuccess("支付成功");
            }
        } else if (response instanceof CashierPayOrderState) {
            CashierPayOrderState state = (CashierPayOrderState) response;
            // subCode "0000" means the query itself succeeded and payStatus holds the payment
            // state. Any other subCode closes the dialog and shows subMsg, without retrying or
            // navigating.
            if ("0000".equals(state.getSubCode())) {
                if ("SUCCESS".equals(state.getPayStatus())) {
                    // Dismissal goes through the handler, which also resets query_count to 1 for
                    // the next run.
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.what = DISMISS_DIALOG_FLAG;
                        msg.arg1 = 0;
                        mHandler.sendMessage(msg);
                    }
                    Intent intent = new Intent(getActivity(), PaySuccessAndFailureActivity.class);
                    intent.putExtra("payState", 0);
                    intent.putExtra("orderNo", mOrderNo);
                    intent.putExtra("is_eshop", isEhop);
                    getActivity().startActivity(intent);
                    EventBus.getDefault().post("treat_payment_sucess");
                    getActivity().finish();
                    toastSuccess("支付成功");
                } else if ("PROCESSING".equals(state.getPayStatus())) {
                    // The limit is checked only when a PROCESSING answer arrives. The fifth answer
                    // in a row leads to the result screen with payState 2 and a "processing"
                    // toast.
                    if (query_count > MAX_QUERY_COUNT) {
                        if (mHandler != null) {
                            Message msg = new Message();
                            msg.what = DISMISS_DIALOG_FLAG;
                            msg.arg1 = 1;
                            mHandler.sendMessage(msg);
                        }
                        Intent intent = new Intent(getActivity(), PaySuccessAndFailureActivity.class);
                        intent.putExtra("payState", 2);
                        intent.putExtra("orderNo", mOrderNo);
                        intent.putExtra("is_eshop", isEhop);
                        getActivity().startActivity(intent);
                        EventBus.getDefault().post("treat_payment_sucess");
                        getActivity().finish();
                        toastError("订单正在处理中");
                        return;
                    }
                    // The retry runs two seconds later on the handler. onDestroy removes pending
                    // callbacks, so no retry fires after the fragment is destroyed.
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                query_count++;
                                cashierQuery();
                            }
                        }, 2000);
                    }
                } else {
                    // Any payStatus other than SUCCESS or PROCESSING is treated as failure and
                    // opens the result screen with payState 1.
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.what = DISMISS_DIALOG_FLAG;
                        msg.arg1 = 1;
                        mHandler.sendMessage(msg);
                    }
                    Intent intent = new Intent(getActivity(), PaySuccessAndFailureActivity.class);
                    intent.putExtra("payState", 1);
                    intent.putExtra("orderNo", mOrderNo);
                    intent.putExtra("is_eshop", isEhop);
                    getActivity().startActivity(intent);
                    EventBus.getDefault().post("treat_payment_sucess");
                    getActivity().finish();
                    toastError("支付失败");
                }
            } else {
                if (mHandler != null) {
                    Message msg = new Message();
                    msg.what = DISMISS_DIALOG_FLAG;
                    msg.arg1 = 1;
                    mHandler.sendMessage(msg);
                }
                toastError(state.getSubMsg());
            }
        } else if (response instanceof AggregatePayResp) {
            AggregatePayResp aggregatePayResp = (AggregatePayResp) response;
            // The two checks are independent: trxType "PayReq" hands the token to the bank app,
            // and a selected "ALI_PAY" wraps orderString into an AlipayBean for the Alipay SDK.
            if ("PayReq".equals(aggregatePayResp.getTrxType())) {
                sendABCBankPay(aggregatePayResp.getToken());
            }

            if ("ALI_PAY".equals(mPayTypeSelect)) {
                AlipayBean bean = new AlipayBean();
                bean.setRequestData(aggregatePayResp.getOrderString());
                sendAlipayPay(bean);
            }
        } else if (response instanceof CashierPayResp) {
            CashierPayResp cashierPayResp = (CashierPayResp) response;
            if ("0000".equals(cashierPayResp.getSubCode())) {
                // UnifyPayPlugin is started only while the order is PROCESSING; any other state is
                // refused with a toast.
                if ("PROCESSING".equals(cashierPayResp.getPayStatus())) {
                    sendQmfPay(cashierPayResp.getAppPayRequest());
                } else {
                    toastError("订单状态不正确，无法支付");
                }
            } else {
                toastError(cashierPayResp.getSubMsg());
            }
        } else if (response instanceof ActivateAccessTokenRes) {
            ActivateAccessTokenRes res = (ActivateAccessTokenRes) response;
            // The token and uid are written both to the application and to the HTTP request cache,
            // so later requests carry them.
            CommunityApplication.setAccessToken(res.getAccessToken());
            CommunityApplication.setUid(res.getUid());
            HttpRequestCache.getInstance().setAccessToken(res.getAccessToken());
            HttpRequestCache.getInstance().setUid(res.getUid());
        }
    }

    private void sendUnionPay(UnionWapPayInfos payInfos) {
        // The web view returns through onActivityResult with REQ_CODE_UNION_PAY, which triggers a
        // delayed status query.
        WebViewActivity.startForResult(this, payInfos.getUnionpayUrl(), null, REQ_CODE_UNION_PAY);
    }

    /**
     * Set by sendQmfPay and cleared in onResume, where it triggers one cashier query after the
     * Alipay app returns.
     */
    boolean qmf_alipay = false;
    /**
     * Set after a WeChat mini program launch; onResume uses it to query on return.
     */
    boolean wechatPay = false;
    /**
     * Set when the CASHIER_QUERY broadcast has already started polling, so onResume does not start
     * a second run for WeChat.
     */
    boolean hasReceiveBroadCast = false;

    public void sendQmfPay(String orderInfo) {
        // The flag is raised before launching, so the query happens on return even if the listener
        // never reports.
        qmf_alipay = true;
        UnifyPayRequest payRequest = new UnifyPayRequest();
        String payChannel = "02";// 支付宝支付
        payRequest.payChannel = payChannel;
        payRequest.payData = orderInfo;
        payPlugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                // 成功时的最终结果在页面恢复后向服务端查询
                if (!"0000".equals(resultCode)) {
                    toastError("支付失败");
                }
            }
        });

        payPlugin.sendPayRequest(payRequest);
    }

    protected void cashierQuery() {
        // Only the first attempt of a run shows the dialog, so retries every two seconds do not
        // show it again.
        if (query_count == 1) {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("payOrderNo", mPayOrderNo);

        YJLGsonRequest request = new YJLGsonRequest<>("base.payService.cashierQuery", params, CashierPayOrderState.class, this);
        // Tagged "checkPayState" with silent loading; the reply is a CashierPayOrderState handled
        // in onResponseSuccess.
        addYJLGsonRequest2QueueByTag(request, "checkPayState", LoadingUiType.SILENCE);
        startQueueRequests(true, "checkPayState");
    }

    private void initPaymentLayout() {
        // The password popup is prepared first, and its entry variant captures the amount text as
        // it is at this moment.
        initPayPasswordPopupWindow(mPayInitialData.getPasswordStatus());
        // With an order present, status 1 takes its amount here; on the pay-order path any other
        // status takes the amount, subject and body below. Only the order-number path with a
        // status other than 1 keeps the intent amount.
        if (mPayInitialData.getOrder() != null && mPayInitialData.getStatus() == 1) {
            mTotalPayMoney = mPayInitialData.getOrder().getAmount();
            mTotalMoneyTextView.setText("¥" + MoneyFormatUtil.changeLongPenney2YuanStr(mTotalPayMoney));
        }
        if (newPayWay()) {
            if (mPayInitialData.getStatus() != 1 && mPayInitialData.getOrder() != null) {
                mTotalPayMoney = mPayInitialData.getOrder().getAmount();
                mTotalMoneyTextView.setText("¥" + MoneyFormatUtil.changeLongPenney2YuanStr(mTotalPayMoney));
                mSubject = mPayInitialData.getOrder().getSubject();
                mBodyStr = mPayInitialData.getOrder().getBody();
                // The defaults are applied again because the server order may carry an empty
                // subject or body.
                initBodyAndSubjectStrWhenNull();
            }
        }

        PlayType payType = mPayInitialData.getPayType();
        if (payType == null) {
            // Without a pay type no rows are added, and onClick then asks for payment methods to
            // be configured.
            return;
        }
        List<String> payList = payType.getPayList();
        // Rows are rebuilt on every init response, and the selection is cleared so it cannot point
        // at a row that no longer exists.
        mPayLayout.removeAllViews();

        mPayTypeSelect = null;
        Map<String, Object> listMap = null;
        if (null != payType.getPromotion()) {
            // The promotion object is round-tripped through JSON into a map keyed by pay code.
            // Each entry supplies "marker", "bgColor" and "content".
            String jsonStr = JsonUtils.objectToString(payType.getPromotion());
            listMap = StringUtils.convertJSONToMap(jsonStr);
        }
        for (final String pay : payList) {
            RelativeLayout payLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.list_defray_order_item, null);
            ImageView payIconImageView = (ImageView) payLayout.findViewById(R.id.alipay_payment_image);
            TextView payNameTextView = (TextView) payLayout.findViewById(R.id.alipay_payment_tv);
            TextView mDiscountTv = (TextView) payLayout.findViewById(R.id.alipay_payment_discount_tv);
            ImageView mDiscountBg = (ImageView) payLayout.findViewById(R.id.alipay_payment_discount_iv);
            TextView mDiscountDesc = (TextView) payLayout.findViewById(R.id.alipay_payment_discount_desc);

            if (listMap != null && listMap.get(pay) != null) {
                Map<String, Object> map = (Map<String, Object>) listMap.get(pay);
                mDiscountTv.setText((CharSequence) map.get("marker"));
                // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
                // bgColor must be a form it accepts, such as "#FF5500".
                int color = Color.parseColor((String) map.get("bgColor"));
                updateCornerBg(mDiscountBg, color);
                mDiscountDesc.setText((CharSequence) map.get("content"));
                mDiscountTv.setVisibility(View.VISIBLE);
                mDiscountBg.setVisibility(View.VISIBLE);
                mDiscountDesc.setVisibility(View.VISIBLE);
            } else {
                mDiscountTv.setVisibility(View.GONE);
                mDiscountBg.setVisibility(View.GONE);
                mDiscountDesc.setVisibility(View.GONE);
            }

            final CheckBox alipay_payment_check_box = (CheckBox) payLayout.findViewById(R.id.alipay_payment_check_box);
            // A code not listed here keeps the layout's default icon and text, but its row is
            // still added and can be selected.
            switch (pay) {
                case "ALI_PAY": {
                    payIconImageView.setImageResource(R.drawable.ic_payment_alipay_v6);
                    payNameTextView.setText(R.string.sx_alipay_payment);
                    break;
                }
                case "WX_PAY": {
                    payIconImageView.setImageResource(R.drawable.ic_payment_wechat_v6);
                    payNameTextView.setText(R.string.sx_wechat_payment);
                    break;
                }
                case "ALI_PAY_HK": {
                    payIconImageView.setImageResource(R.drawable.ic_payment_alipay_v6);
                    payNameTextView.setText(R.string.sx_alipay_payment_hk);
                    break;
                }
                case "WX_PAY_HK": {
                    payIconImageView.setImageResource(R.drawable.ic_payment_wechat_v6);
                    payNameTextView.setText(R.string.sx_wechat_payment_hk);
                    break;
                }
                case "ALI_ORG_PAY": {
                    payIconImageView.setImageResource(R.drawable.ic_payment_alipay_v6);
                    payNameTextView.setText(R.string.sx_alipay_payment);
                    break;
                }
                case "WX_ORG_PAY": {
                    payIconImageView.setImageResource(R.drawable.ic_payment_wechat_v6);
                    payNameTextView.setText(R.string.sx_wechat_payment);
                    break;
                }
                case "YL_PAY": {
                    payIconImageView.setImageResource(R.drawable.ic_payment_abc_bank);
                    payNameTextView.setText(R.string.sx_abc_bank_payment);
                    break;
                }
                default:
                    break;
            }
            mPayLayout.addView(payLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            payLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop checks only the tapped row's box and unchecks the rest. It finds a
                    // box in every child because all children come from the same item layout.
                    mPayTypeSelect = pay;
                    for (int i = 0; i < mPayLayout.getChildCount(); i++) {
                        View view = mPayLayout.getChildAt(i);
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.alipay_payment_check_box);
                        checkBox.setChecked(checkBox == alipay_payment_check_box);
                    }
                }
            });
        }
    }

    private void updateCornerBg(ImageView img, int bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);//颜色
        // SmartUtil converts 4 dp to pixels for the rounded corners of the discount badge.
        drawable.setCornerRadius(SmartUtil.dp2px(4f));//角度
        img.setBackground(drawable);
    }

    private PaymentPwdEnterPopupWindow mPwdEnterPopupWindow;
    private PaymentPwdSetPopupWindow mPwdSetPopupWindow;

    /**
     * Status 1 keeps only the password-set popup, and any other status keeps only the entry popup;
     * the other popup is dismissed and dropped. An existing popup of the wanted kind is reused
     * unchanged, so its amount and limit are not refreshed.
     */
    private void initPayPasswordPopupWindow(int passwdStatus) {
        if (1 == passwdStatus) {
            if (null != mPwdEnterPopupWindow) {
                if (mPwdEnterPopupWindow.isShowing()) {
                    mPwdEnterPopupWindow.dismiss();
                }
                mPwdEnterPopupWindow = null;
            }
            if (null == mPwdSetPopupWindow) {
                mPwdSetPopupWindow = new PaymentPwdSetPopupWindow(getActivity(), this);
                mPwdSetPopupWindow.setOnPasswordSetResultListener(new PaymentPwdSetPopupWindow.OnPasswordSetResultListener() {
                    @Override
                    public void onPasswordSet(boolean success) {
                        if (success) {
                            mPayInitialData.setPasswordStatus(0);
                            initPayPasswordPopupWindow(0);
                        }
                    }
                });
            }
        } else {
            if (null != mPwdSetPopupWindow) {
                if (mPwdSetPopupWindow.isShowing()) {
                    mPwdSetPopupWindow.dismiss();
                }
                mPwdSetPopupWindow = null;
            }
            if (null == mPwdEnterPopupWindow) {
                mPwdEnterPopupWindow = new PaymentPwdEnterPopupWindow(getActivity(), this);
                mPwdEnterPopupWindow.setOnPasswordInputFinishListener(new PasswordEnterView.OnPasswordInputFinishListener() {
                    @Override
                    public void onInputFinish(String password) {
                        paymentPassword = password;
                        realPayment();
                    }
                });
                mPwdEnterPopupWindow.setTotalMoney(mTotalMoneyTextView.getText().toString());
                mPwdEnterPopupWindow.setMoneyLimited(mYaBiPasswordLimited);
            }
        }
    }

    /**
     * Prefers the entry popup and falls back to the set popup. It shows nothing when neither
     * exists or the chosen one is already showing.
     */
    private void showPasswordPopup() {
        PopupWindow popupWindow = null;
        if (null != mPwdEnterPopupWindow) {
            popupWindow = mPwdEnterPopupWindow;
        } else {
            popupWindow = mPwdSetPopupWindow;
        }
        if (null != popupWindow && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The server's prepay fields are copied one to one into the WeChat request; the server's
     * extension field becomes packageValue.
     */
    private void sendWeChatPay(TenPayInfos payInfos) {
        PayReq request = new PayReq();
        request.appId = payInfos.getAppid();
        request.partnerId = payInfos.getPartnerid();
        request.prepayId = payInfos.getPrepayid();
        request.packageValue = payInfos.getExtension();
        request.nonceStr = payInfos.getNoncestr();
        request.timeStamp = payInfos.getTimestamp();
        request.sign = payInfos.getSign();
        msgApi.sendReq(request);
    }

    /**
     * Requires WeChat to be installed and a non-empty access token, and shows an error toast
     * otherwise.
     */
    public void sendWechatMiniProgram() {
        if (!msgApi.isWXAppInstalled()) {
            toastError("请安装微信后,再进行微信支付");
            return;
        }

        String accessToken = CommunityApplication.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            toastError("登录信息过期，请重新登录！");
            return;
        }

        Gson gson = new Gson();
        // The pay order number is used for both the out-order and the deal number, and the amount
        // is sent as the decimal text of mTotalPayMoney.
        mCounterPayParam.setPayType("WXMIN");
        mCounterPayParam.setOutOrderNo(mPayOrderNo);
        mCounterPayParam.setYsDealNo(mPayOrderNo);
        mCounterPayParam.setPayAmount(String.valueOf(mTotalPayMoney));
        mCounterPayParam.setAccessToken(CommunityApplication.getAccessToken());

        LogUtils.e("sendWechatMiniProgram==>params", "outOrderNo=" + mPayOrderNo);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        PlayType payType = mPayInitialData.getPayType();
        PayConfig config = payType == null ? new PayConfig() : payType.getWxpayConfig();
        PayMiniConfig minConfig = config.getMinConfig();

        req.userName = minConfig.getUserName();
        String path = minConfig.getPath();

        // Separator handling: "pages/pay" becomes "pages/pay?data=…", "pages/pay?x=1" becomes
        // "pages/pay?x=1&data=…", and a path already ending in "?" or "&" is extended directly.
        // The JSON is appended without encoding.
        if (path.contains("?")) {
            if (!path.endsWith("?") && !path.endsWith("&")) {
                path = path + "&";
            }
        } else {
            path = path + "?";
        }

        path = path + "data=" + gson.toJson(mCounterPayParam);
        req.path = path;
        // env "0" selects the release program, "2" the preview program, and any other value the
        // test program.
        req.miniprogramType = "0".equals(minConfig.getEnv()) ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : ("2".equals(minConfig.getEnv()) ? WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST);
        msgApi.sendReq(req);
    }

    /**
     * Same checks and the same data path as the WeChat launch, but the path is opened through an
     * alipays scheme URI whose appId is the configured user name.
     */
    public void sendAlipayMiniProgram() {
        if (!checkAliPayInstalled(getActivity())) {
            toastError("请安装支付宝后,再进行支付宝支付");
            return;
        }

        String accessToken = CommunityApplication.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            toastError("登录信息过期，请重新登录！");
            return;
        }

        Gson gson = new Gson();
        mCounterPayParam.setPayType("WXMIN");
        mCounterPayParam.setOutOrderNo(mPayOrderNo);
        mCounterPayParam.setYsDealNo(mPayOrderNo);
        mCounterPayParam.setPayAmount(String.valueOf(mTotalPayMoney));
        mCounterPayParam.setAccessToken(CommunityApplication.getAccessToken());

        LogUtils.e("sendAlipayMiniProgram==>params", "outOrderNo=" + mPayOrderNo);
        PayConfig config;

        PlayType payType = mPayInitialData.getPayType();
        config = payType == null ? new PayConfig() : payType.getAlipayConfig();
        PayMiniConfig minConfig = config.getMinConfig();

        String path = minConfig.getPath();

        if (path.contains("?")) {
            if (!path.endsWith("?") && !path.endsWith("&")) {
                path = path + "&";
            }
        } else {
            path = path + "?";
        }

        path = path + "data=" + gson.toJson(mCounterPayParam);
        // When no activity can open the URI, the exception is printed and the user sees nothing.
        try {
            StringBuffer sb = new StringBuffer("alipays://platformapi/startapp?");
            sb.append("appId=").append(minConfig.getUserName());
            sb.append("&").append("page=").append(path);
            Uri uri = Uri.parse(sb.toString());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Alipay counts as installed when some activity resolves the alipays scheme URI.
     */
    private boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public void sendABCBankPay(String token) {
        boolean isAvailable = BankABCCaller.isBankABCAvaiable(getActivity());
        if (isAvailable) {
            // The bank app is given this package and the PaymentV5Activity class name as its
            // callback target. The resulting extras reach onResume through the host activity's
            // intent.
            BankABCCaller.startBankABC(getActivity(), getActivity().getPackageName(), "com.mobile.community.activity.PaymentV5Activity", "pay", token);
        } else {
            toastSuccess("没安装农行掌银，或已安装农行掌银版本不支持");
        }
    }

    /**
     * A network failure hides both progress dialogs and forwards the error to the entry popup. No
     * retry is scheduled, so a polling run stops here.
     */
    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object extra) {
        super.onResponseFailure(error, tag, extra);
        UIUtils.getInstance().hideProgressDialog(getActivity());
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (null != mPwdEnterPopupWindow) {
            mPwdEnterPopupWindow.onResponseFailure(error, tag, extra);
        }
    }

    @Override
    public void onResponseCodeFailure(int errorCode, String message, String submessage, Object tag, Object reserved) {
        super.onResponseCodeFailure(errorCode, message, submessage, tag, reserved);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        // Tags are matched by containment, so any tag that includes the cashier query method name
        // shows the server message.
        if (tag != null && tag instanceof String && ((String) tag).contains("base.payService.cashierQuery")) {
            toastError(message);
        }

        // Uses the same endpoint choice as sendPaymentReq, so only errors from the pay request
        // reach the switch below.
        String payURL = newPayWay() ? "base.payService.pay" : "base.paymentService.pay";
        if (tag != null && tag instanceof String && ((String) tag).contains(payURL)) {
            if (null != mPwdEnterPopupWindow && mPwdEnterPopupWindow.isShowing()) {
                mPwdEnterPopupWindow.onResponseCodeFailure(errorCode, message, submessage, tag, reserved);
            }
            switch (errorCode) {
                // 12010301 switches to the password entry popup and shows it; 12010302 switches to
                // the password-set popup and shows it. Other codes change nothing.
                case 12010301: {
                    mPayInitialData.setPasswordStatus(0);
                    initPayPasswordPopupWindow(0);
                    showPasswordPopup();
                    break;
                }
                case 12010302: {
                    mPayInitialData.setPasswordStatus(1);
                    initPayPasswordPopupWindow(1);
                    showPasswordPopup();
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void realPayment() {
        // 检查是否满足支付条件
        boolean canPayWeixinZhifubao = false;
        // Payment continues when at least one method row exists, or when mPointEqualMoney already
        // covers the total.
        if (mPayLayout.getChildCount() > 0) {
            canPayWeixinZhifubao = true;
        }
        if (!canPayWeixinZhifubao && (mPointEqualMoney < mTotalPayMoney)) {
            toast("该服务无法使用第三方支付");
            return;
        }
        // Without a selected method, a positive remaining amount stops payment with a prompt to
        // choose a method.
        if (com.jalvono.utils.StringUtils.isEmpty(mPayTypeSelect) && mLeftPaymentMoney > 0) {
            toast("请选择在线支付或重输入抵扣金额");
            return;
        }
        checkSecrutiyCondition();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.goto_payment_linear_layout) {
            // Checks run in order: rows must exist, a method must be selected, and then the code
            // picks the flow.
            if (mPayLayout.getChildCount() == 0) {
                toast("请在后台配置支付方式");
                return;
            }

            if (com.jalvono.utils.StringUtils.isEmpty(mPayTypeSelect)) {
                toast("请选择支付方式");
                return;
            }

            // WeChat and Alipay use their config: payType "MIN" launches a mini program. Otherwise
            // WeChat goes through the server pay request, and Alipay does so only when mode is
            // "0", else through cashierPay "ALIAPP". HK codes are sent as they are, and YL_PAY
            // uses aggregatePay type 1. A selected code not named here does nothing.
            if ("WX_PAY".equals(mPayTypeSelect)) {
                PlayType payType = mPayInitialData.getPayType();
                PayConfig config = payType == null ? new PayConfig() : payType.getWxpayConfig();
                if ("MIN".equals(config.getPayType())) {
                    sendWechatMiniProgram();
                    // The flag is raised after the launch, so onResume starts a cashier query when
                    // the user comes back from WeChat.
                    wechatPay = true;
                    return;
                }
                sendPaymentReq("WX_ORG_PAY");
            } else if ("ALI_PAY".equals(mPayTypeSelect)) {
                PlayType payType = mPayInitialData.getPayType();
                PayConfig config = payType == null ? new PayConfig() : payType.getAlipayConfig();
                if ("MIN".equals(config.getPayType())) {
                    sendAlipayMiniProgram();
                    return;
                }

                if ("0".equals(config.getMode())) {
                    sendPaymentReq("ALI_ORG_PAY");
                    return;
                }

                cashierPay(mPayOrderNo, "ALIAPP");
            } else if ("WX_PAY_HK".equals(mPayTypeSelect)) {
                sendPaymentReq(mPayTypeSelect);
            } else if ("ALI_PAY_HK".equals(mPayTypeSelect)) {
                sendPaymentReq(mPayTypeSelect);
            } else if ("YL_PAY".equals(mPayTypeSelect)) {
                aggregatePay(mPayOrderNo, 1);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    private boolean checkSecrutiyCondition() {
        if (mPayInitialData != null && mPayInitialData.getPasswordStatus() == 0) {
            return true;
        } else if (mPayInitialData != null && mPayInitialData.getPasswordStatus() == 1) {
            // 如果没有设置过密码默认认为不需要输入密码
            return true;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && SET_PWD_REQUEST == requestCode) {
            // Only the status field changes here; the password popup objects are not rebuilt.
            mPayInitialData.setPasswordStatus(0);
        } else if (requestCode == REQ_CODE_UNION_PAY) {
            if (mHandler == null) {
                return;
            }
            // The status query waits one second and runs on mHandler, so onDestroy cancels it if
            // the screen goes away first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String url = "base.payService.queryOrderStatus";
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    // The pay-order path queries by payOrderNo; the old path needs orderNo plus
                    // appId.
                    if (newPayWay()) {
                        params.put("payOrderNo", mPayOrderNo);
                    } else {
                        params.put("orderNo", mOrderNo);
                        params.put("appId", mAppId);
                    }
                    YJLGsonRequest request = new YJLGsonRequest<>(url, params, PayOrderState.class, PaymentV5Fragment.this);
                    addYJLGsonRequest2QueueByTag(request, "checkPayState", LoadingUiType.DIALOGTOAST);
                    startQueueRequests(true, "checkPayState");
                }
            }, 1000);
        }
    }

    /**
     * 支付请求
     *
     * @param outOrderNo 外部订单号
     * @param payType    支付类型
     */
    private void cashierPay(String outOrderNo, String payType) {
        // Sends the amount as text with every discount, coupon, freight and balance field fixed at
        // "0". Community, house, goods and description come from mCounterPayParam. The
        // CashierPayResp reply starts UnifyPayPlugin.
        HashMap<String, Object> params = new HashMap<>();
        params.put("outOrderNo", outOrderNo);
        params.put("payType", payType);
        params.put("inchannel", "YGJAPP");
        params.put("deviceType", "ANDROID");
        params.put("deviceId", AndroidUtils.getDeviceId(getActivity()));
        params.put("payAmount", String.valueOf(mTotalPayMoney));
        params.put("freightAmount", "0");
        params.put("couponAmount", "0");
        params.put("eventAmount", "0");
        params.put("discountAmount", "0");
        params.put("ybAmount", "0");
        params.put("clientIp", "127.0.0.1");
        params.put("communityId", mCounterPayParam.getCommunityId());
        params.put("communityName", mCounterPayParam.getCommunityName());
        params.put("houseName", mCounterPayParam.getHouseName());
        params.put("goodsInfoList", mCounterPayParam.getGoodsInfoList());
        params.put("orderDesc", mCounterPayParam.getOrderDesc());

        YJLGsonRequest request = new YJLGsonRequest<>("base.payService.cashierPay", params, CashierPayResp.class, this);
        addYJLGsonRequest2QueueByTag(request, "default", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "default");
    }


    /**
     * 银联请求
     *
     * @param orderNo 支付订单号
     * @param type    1:农行掌银
     */
    private void aggregatePay(String orderNo, int type) {
        // The reply is an AggregatePayResp, and its token opens the bank app when trxType is
        // "PayReq".
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("type", type);

        YJLGsonRequest request = new YJLGsonRequest<>("base.payService.aggregatePay", params, AggregatePayResp.class, this);
        addYJLGsonRequest2QueueByTag(request, "default", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "default");
    }

    private void aggregateAliPay(String orderNo, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("type", type);
        params.put("payTypeID", "ALI_APP");

        YJLGsonRequest request = new YJLGsonRequest<>("base.payService.aggregatePay", params, AggregatePayResp.class, this);
        addYJLGsonRequest2QueueByTag(request, "default", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "default");
    }


    private void sendPaymentReq(String typeSelect) {
        TreeMap<String, Object> params = new TreeMap<>();
        // The balance deduction is always the value parsed from "0", so no balance part is ever
        // sent.
        long mBalPayMoneyFen = MoneyFormatUtil.yuan2fenByStr("0");
        String mTotalPayMoneyStr = mTotalMoneyTV.getText().toString();
        // Strips the leading "¥" that setInitializeView wrote, then parses the rest back into a
        // long. The amount therefore comes from mTotalMoneyTV's text, not from mTotalPayMoney.
        String mTotalPayMoneyStrSub = mTotalPayMoneyStr.substring(1, mTotalPayMoneyStr.length());
        Long otherPayMoney = MoneyFormatUtil.parserDoubleStr2MoneyLong(mTotalPayMoneyStrSub);
        if (newPayWay()) {
            params.put("payOrderNo", mPayOrderNo);
            params.put("balanceDeduction", mBalPayMoneyFen);
            params.put("payPassword", paymentPassword);
        } else {
            params.put("amount", mTotalPayMoney);
            params.put("beneficiaryUid", mBeneficiaryUid);
            params.put("callUrl", mCallBackUrl);
            params.put("securitcode", mRandomCode);
            params.put("payPassword", paymentPassword);
            params.put("orderNo", mOrderNo);
            params.put("appId", mAppId);
            params.put("balanceDeduction", mBalPayMoneyFen);
            params.put("status", mPayInitialData.getStatus());
            params.put("body", mBodyStr);
            params.put("subject", mSubject);
        }
        String channel = "other";
        // A positive third-party amount picks the channel from the type code: Alipay codes send
        // payWay 1 and type 101, WeChat codes send payWay 2, tradeType "APP" and type 102. Other
        // codes, or a zero amount, send type 999, which the CommonPay reply maps to immediate
        // success.
        if (otherPayMoney > 0) {
            if ("ALI_PAY_HK".equals(typeSelect) || "ALI_ORG_PAY".equals(typeSelect)) {// 支付宝支付
                channel = "alipay";
                params.put("payWay", 1);
                params.put("otherPay", otherPayMoney);
                params.put("otherPayMoney", otherPayMoney);
                params.put("type", 101);
            } else if ("WX_PAY_HK".equals(typeSelect) || "WX_ORG_PAY".equals(typeSelect)) {// 微信支付
                channel = "wechat";
                params.put("tradeType", "APP");
                params.put("payWay", 2);
                params.put("otherPay", otherPayMoney);
                params.put("otherPayMoney", otherPayMoney);
                params.put("type", 102);
            } else {
                params.put("otherPay", 0);
                params.put("otherPayMoney", 0);
                params.put("payWay", 0);
                params.put("type", 999);
            }
        } else {
            params.put("otherPay", 0);
            params.put("otherPayMoney", 0);
            params.put("payWay", 0);
            params.put("type", 999);
        }

        String url = "base.paymentService.pay";
        if (newPayWay()) {
            url = "base.payService.pay";
        }
        String baseRate = "0.00";
        String valueAddRate = "0.00";
        double vipDiscount = 0.00;
        // businessType 1 writes the formatted left amount into valueAddRate, and 2 writes it into
        // baseRate; both otherwise stay "0.00" for the analytics event.
        if (businessType == 1) {
            valueAddRate = MoneyFormatUtil.format2Bit(mLeftPaymentMoney);
        } else if (businessType == 2) {
            baseRate = MoneyFormatUtil.format2Bit(mLeftPaymentMoney);
        }
        if (isFastFee)
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_WYJF_QUICKFEE_PAY_1", UmAnaliticsUtils.storePayMapObj(baseRate, valueAddRate, vipDiscount, MoneyFormatUtil.changeLongPenney2YuanStr(mTotalPayMoney), channel,
                    MoneyFormatUtil.changeLongPenney2YuanStr(mPointEqualMoney), MoneyFormatUtil.changeLongPenney2YuanStr(mBalPayMoneyFen)));
        else
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_WYJF_PAY_1", UmAnaliticsUtils.storePayMapObj(baseRate, valueAddRate, vipDiscount, MoneyFormatUtil.changeLongPenney2YuanStr(mTotalPayMoney), channel,
                    MoneyFormatUtil.changeLongPenney2YuanStr(mPointEqualMoney), MoneyFormatUtil.changeLongPenney2YuanStr(mBalPayMoneyFen)));
        YJLGsonRequest request = new YJLGsonRequest<>(url, params, CommonPay.class, this);
        request.setParserKey("data.infos");
        // 50-second timeout with zero retries, so Volley does not send a slow pay request a second
        // time.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Earlier pay requests still queued under "pay" are cleared, so only this request runs.
        clearQueueHistoryRequestsByTag("pay");
        addYJLGsonRequest2QueueByTag(request, "pay", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "pay");
    }

    public void sendAlipayPay(AlipayBean payBean) {
        try {
            // The request data is URL-decoded as UTF-8. A decode failure is caught and printed, so
            // no payment starts and no message is shown.
            final String payInfo = URLDecoder.decode(payBean.getRequestData(), "UTF-8");
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(getActivity());
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(payInfo, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructed without a looper argument, so it uses the looper of the thread that creates the
     * fragment. Alipay results, dialog dismissal and delayed retries all go through it.
     */
    @SuppressWarnings("unchecked")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    String result = "";
                    // "9000" finishes with the success screen, and "8000" only shows a toast that
                    // the result is being confirmed. Any other status opens the failure screen
                    // with payState 1 and leaves this screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        result = "支付成功";
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), PaySuccessAndFailureActivity.class);
                            intent.putExtra("payState", 0);
                            intent.putExtra("orderNo", mOrderNo);
                            intent.putExtra("is_eshop", isEhop);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                            EventBus.getDefault().post("treat_payment_sucess");
                            toastSuccess(result);
                        }
                        break;
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        result = "支付结果确认中";
                        if (getActivity() != null) {
                            toast(result);
                        }
                        break;
                    } else {
                        if (!TextUtils.isEmpty(resultInfo)) {
                        }
                        result = "支付失败";
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), PaySuccessAndFailureActivity.class);
                            intent.putExtra("payState", 1);
                            intent.putExtra("orderNo", mOrderNo);
                            intent.putExtra("is_eshop", isEhop);
                            getActivity().startActivity(intent);
                        }
                        break;
                    }
                }
                case SDK_CHECK_FLAG: {
                    if (getActivity() != null) {
                        toast("检查结果为：" + msg.obj);
                    }
                    break;
                }
                case DISMISS_DIALOG_FLAG: {
                    // Resetting here makes the next polling run start at count 1, so it shows the
                    // dialog again and gets the full retry budget.
                    query_count = 1;
                    try {
                        // Dismissal is wrapped because the dialog's window may already be gone by
                        // the time the message runs.
                        if (mLoadingDialog != null)
                            mLoadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        // On the Done action the keyboard is hidden and the event is consumed; other actions pass
        // through.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textView.getWindowToken(), 0);
            handled = true;
        }
        return handled;
    }

    /**
     * CLOSE_PAY_ORDER always ends on the success screen. For CASHIER_QUERY, WeChat app payments
     * (the HK code, or WX_PAY with config payType "APP") also go straight to success. Any other
     * method starts a polling run and sets hasReceiveBroadCast so that onResume does not start a
     * second one.
     */
    private BroadcastReceiver orderPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == CLOSE_PAY_ORDER) {
                getActivity().finish();
                Intent successIntent = new Intent(getActivity(), PaySuccessAndFailureActivity.class);
                successIntent.putExtra("payState", 0);
                successIntent.putExtra("orderNo", mOrderNo);
                successIntent.putExtra("is_eshop", isEhop);
                getActivity().startActivity(successIntent);
            } else if (intent.getAction() == CASHIER_QUERY) {
                if ("WX_PAY_HK".equals(mPayTypeSelect) || ("WX_PAY".equals(mPayTypeSelect) &&
                        mPayInitialData.getPayType() != null && "APP".equals(mPayInitialData.getPayType().getWxpayConfig().getPayType()))) {
                    getActivity().finish();
                    Intent successIntent = new Intent(getActivity(), PaySuccessAndFailureActivity.class);
                    successIntent.putExtra("payState", 0);
                    successIntent.putExtra("orderNo", mOrderNo);
                    successIntent.putExtra("is_eshop", isEhop);
                    getActivity().startActivity(successIntent);
                } else {
                    hasReceiveBroadCast = true;
                    query_count = 1;
                    cashierQuery();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pending retries, delayed status queries and Alipay result messages are removed first, so
        // none runs against a destroyed fragment.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (null != orderPayReceiver) {
            // Matches the registration in onCreate; the EventBus registration is released just
            // after.
            getActivity().unregisterReceiver(orderPayReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
