/*
 * Runs a checkout screen that splits an order total between account balance, points (雅豆) and one
 * online channel (Alipay, WeChat Pay or UnionPay), then submits the payment and handles the
 * result. Order data comes from the host activity's intent. A non-empty payorderno selects the
 * newer service methods for the init, pay and status calls; otherwise the older appId/orderNo
 * methods are used. The init response (PayInitialData) supplies the point step and ratio, the
 * balance, which channels are shown and the password state. After that, edits to the balance field
 * and the point counter keep mInputMoney, mPointEqualMoney and mLeftPaymentMoney consistent with
 * mTotalPayMoney. The pay response either finishes the screen at once or hands off to a channel,
 * whose outcome arrives through mHandler, onActivityResult or the CLOSE_PAY_ORDER broadcast.
 */
package com.mobile.community.fragment.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.AlipayBean;
import com.alipay.sdk.pay.PayResult;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mobile.community.activity.PaySuccessAndFailureActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.bean.CommonPay;
import com.mobile.community.bean.CounterPayParam;
import com.mobile.community.bean.PayInitialData;
import com.mobile.community.bean.PlayType;
import com.mobile.community.bean.TenPayInfos;
import com.mobile.community.bean.UnionWapPayInfos;
import com.mobile.community.bean.payment.PayOrderState;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.MyCustomerDialog;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.GoodsCount;
import com.mobile.community.widgets.PaymentPwdEnterPopupWindow;
import com.mobile.community.widgets.PaymentPwdSetPopupWindow;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.password.PasswordEnterView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.TreeMap;

public class DefrayOrderFragment extends BaseNewFragment implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

  /**
   * Request code for a password-setting screen. A RESULT_OK carrying this code marks the payment
   * password as set in mPayInitialData.
   */
  private static final int SET_PWD_REQUEST = 111;

  /**
   * 选择增加或减少按钮
   */
  private GoodsCount mAddAndSubView = null;

  /**
   * 支付总金额
   */
  private TextView mTotalMoneyTextView = null;

  /**
   * 可用余额
   */
  private TextView mAvailableMoneyTextView = null;

  /**
   * 可用雅豆
   */
  private TextView mAvailablePoinTextView = null;

  /**
   * 雅豆抵扣金额
   */
  private TextView mPointEqualMoneyTextView = null;

  /**
   * 支付初始化信息
   */
  private PayInitialData mPayInitialData = null;

  /**
   * 使用雅豆的Layout
   */
  private LinearLayout mPointLayoutRoot = null;
  /***
   * 雅币抵现选择器
   */
  private CheckBox mPointUseCheckBox = null;

  /**
   * 微信
   */
  private RelativeLayout mWechatLayout = null;

  /**
   * 银联
   */
  private RelativeLayout mUnionpayPayLayout = null;

  /**
   * 支付宝
   */
  private RelativeLayout mAlipayPayLayout = null;

  private RelativeLayout mMoneyPayLayoutRoot;

  /**
   * 微信
   */
  private CheckBox mWechatPaymentCheckBox = null;

  /**
   * 银联
   */
  private CheckBox mUnionpayPaymentCheckBox = null;

  /**
   * 支付宝
   */
  private CheckBox mAlipayPaymentCheckBox = null;

  /**
   * 雅币抵现输入框Layout
   */
  private LinearLayout mPointInputLayoutRoot = null;

  /**
   * 雅币抵现的金额
   */
  private long mPointEqualMoney;

  /**
   * 总付款的金额
   */
  private long mTotalPayMoney;

  /**
   * mAppId, mRandomCode, mBeneficiaryUid and mCallBackUrl come from intent extras and are sent
   * only by the older init and pay requests.
   */
  private String mAppId = null;

  private String mRandomCode = null;

  private String mBeneficiaryUid = null;

  private String mCallBackUrl = null;

  private String mOrderNo = null;

  private String mPayOrderNo = null;

  private EditText mInputBalanceEt = null;

  private TextView mOnLinePayMoneyTextView = null;

  /**
   * Balance deduction typed by the user, in the same long unit as mTotalPayMoney. It is capped by
   * getMaxInputMoneyValue and lowered by adjustInputMoneyAndLeftMoney when points plus balance
   * exceed the total.
   */
  private long mInputMoney = 0;

  private long mInputMoneyFen = 0;

  private String disablePayway;

  private PaymentPwdEnterPopupWindow mPwdEnterPopupWindow;

  private PaymentPwdSetPopupWindow mPwdSetPopupWindow;

  /**
   * Amount still to pay through an online channel: total minus balance deduction minus point
   * value. Both recompute methods floor it at 0.
   */
  private long mLeftPaymentMoney = 0;

  /**
   * Order limit amount from the init response, converted to a yuan double; it is only handed to
   * the password-entry popup.
   */
  private double mYaBiPasswordLimited;

  /**
   * Password typed into the entry popup. Each pay-button tap clears it, and the popup sets it just
   * before realPayment runs again.
   */
  private String paymentPassword = null;

  /**
   * WeChat API handle, created and registered in setInitializeView. It sends app-pay requests and
   * the mini-program launch, and answers the installed-app check.
   */
  IWXAPI msgApi = null;

  private String mBodyStr = null;

  private String mSubject = null;

  /**
   * Step of the point counter; point counts are rounded to multiples of it. It is 0 until the init
   * response sets it to usePointStep, or to the ratio when that step is not positive.
   */
  private int mPointStep = 0;

  int isEhop = -1; // 传给支付结果页的e店标记

  /**
   * 业务类型，如物业费就是1，费用就是2
   */
  int businessType = 0;

  /**
   * 是否是快捷通道
   */
  boolean isFastFee = false;

  /**
   * 微信小程序支付参数
   **/
  private CounterPayParam mCounterPayParam = null;

  public static DefrayOrderFragment newInstance() {
    return new DefrayOrderFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so the receiver lives as long as the
    // fragment. From API 33 it is registered as not exported, so it only gets broadcasts from this
    // app.
    IntentFilter filter = new IntentFilter();
    filter.addAction(CLOSE_PAY_ORDER);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      getActivity().registerReceiver(orderPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      getActivity().registerReceiver(orderPayReceiver, filter);
    }

    // Order fields come from the host activity's intent extras. totalMoney passes through
    // String.valueOf before parsing, so the extra's string form decides the value.
    Intent intent = getActivity().getIntent();
    if (intent != null) {
      mBodyStr = intent.getStringExtra("bodyStr");
      mSubject = intent.getStringExtra("subject");
      mTotalPayMoney = StringUtils.paserStr2Long(String.valueOf(intent
          .getSerializableExtra("totalMoney")));
      mAppId = intent.getStringExtra("appId");
      mRandomCode = intent.getStringExtra("randomCode");
      mBeneficiaryUid = intent.getStringExtra("beneficiaryUid");
      mCallBackUrl = intent.getStringExtra("callBackUrl");
      mOrderNo = intent.getStringExtra("orderNo");
      disablePayway = intent.getStringExtra("disablePayway");
      mPayOrderNo = intent.getStringExtra("payorderno");
      isEhop = intent.getIntExtra("is_eshop", -1);
      businessType = intent.getIntExtra("businessType", 0);
      isFastFee = intent.getBooleanExtra("is_fast_fee", false);
    }
    // The order's parameters, saved by the screen that opened the cashier, for the mini program.
    mCounterPayParam = new Gson().fromJson(PreferencesUtils.getString(getActivity(), "counterPayParamObj"), CounterPayParam.class);

    if (!StringUtils.isEmpty(mPayOrderNo)) {
      LogUtils.e("dev ---mPayOrderNo--" + mPayOrderNo);
    }
    // The old pay request sends body and subject, so empty values are filled before any request is
    // built.
    initBodyAndSubjectStrWhenNull();
    LogUtils.d("mBodyStr " + mBodyStr + " mSubject " + mSubject + " mOrderNo " + mOrderNo + " mTotalPayMoney " + mTotalPayMoney);
  }

  /**
   * An empty body gets a fixed label and an empty subject gets mOrderNo. initPaymentLayout calls
   * this again after the new flow replaces both from the init response, because the server values
   * may also be empty.
   */
  private void initBodyAndSubjectStrWhenNull() {
    if (TextUtils.isEmpty(mBodyStr)) {
      mBodyStr = "悦邻家";
    }
    if (TextUtils.isEmpty(mSubject)) {
      mSubject = mOrderNo;
    }
  }

  @Override
  protected void createView(LayoutInflater inflater) {
    super.createView(inflater);
    setNeedHead(true);
    mContentView = inflater.inflate(R.layout.defray_order_fragment, null, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Views are bound before the init request goes out, because the response handler writes
    // straight into them.
    setHeadView();
    setInitializeView();
    if (newPayWay()) {
      sendInitDataRequest();
    } else {
      sendInitDataReqOld();
    }
  }

  /**
   * 新的支付流程
   */
  private boolean newPayWay() {
    // The same check picks the service method in sendPaymentReq, the status query and the
    // pay-error filter, so one intent extra decides the whole flow.
    return !TextUtils.isEmpty(mPayOrderNo);
  }

  /**
   * 新的初始化流程
   */
  private void sendInitDataRequest() {
    TreeMap<String, Object> params = new TreeMap<>();
    params.put("payOrderNo", mPayOrderNo);
    YJLGsonRequest<PayInitialData> request = new YJLGsonRequest<>("base.payService.initPay", params,
            PayInitialData.class, this);
    // The response's data node is parsed into PayInitialData, which the PayInitialData branch of
    // onResponseSuccess passes to initPaymentLayout.
    request.setParserKey("data");
    addYJLGsonRequest2DefaultQueue(request);
    startDefaultQueueRequests(true);
  }

  /**
   * 老的初始化流程
   */
  private void sendInitDataReqOld() {
    LogUtils.d("mBeneficiaryUid " + mBeneficiaryUid);
    TreeMap<String, Object> params = new TreeMap<>();
    params.put("appId", mAppId);
    params.put("orderNo", mOrderNo);
    params.put("disablePayway", disablePayway);// 多个支付方式以逗号分隔
    params.put("beneficiaryUid", mBeneficiaryUid);
    YJLGsonRequest<PayInitialData> request = new YJLGsonRequest<>("base.payUserService.initPay", params,
            PayInitialData.class, this);
    request.setParserKey("data");
    addYJLGsonRequest2DefaultQueue(request);
    startDefaultQueueRequests(true);
  }

  private void setInitializeView() {
    // The handle must exist before any row can be tapped, because onClick and sendWeChatPay use it
    // directly.
    msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
    msgApi.registerApp(AppVariantUtils.getFitString("WX_APP_ID_PLACEHOLDER", "WX_APP_ID_CONSUMER_PLACEHOLDER"));
    mAddAndSubView = (GoodsCount) mContentView.findViewById(R.id.do_ag_number);
    // The counter starts at 0 and changes only through its buttons. Its step is mPointStep, which
    // is still 0 here and is reset when the init response arrives.
    mAddAndSubView.initNum(0);
    mAddAndSubView.setInputNumEditable(false);
    mAddAndSubView.setMinInput(0);
    mAddAndSubView.setmChangeCell(mPointStep);
    mAddAndSubView.setOnNumChangeListener(new GoodsCount.onNumChangeListener() {
      @Override
      public void onNumChange(GoodsCount view, long num) {

        // Each counter change converts points to money, then trims the balance deduction if points
        // plus balance now overshoot the total.
        mPointEqualMoney = getPointEqualMoney(num);
        mPointEqualMoneyTextView.setText("¥" + MoneyFormatUtil.changeLongPenney2YuanStr(mPointEqualMoney));
        adjustInputMoneyAndLeftMoney();
      }

      @Override
      public void onNumOverMaxInput(GoodsCount view, long inputExtraNum) {

      }

    });
    mTotalMoneyTextView = (TextView) mContentView.findViewById(R.id.order_total_money);
    mAvailableMoneyTextView = (TextView) mContentView.findViewById(R.id.defray_order_use_money);
    mAvailablePoinTextView = (TextView) mContentView.findViewById(R.id.do_number);
    mPointEqualMoneyTextView = (TextView) mContentView.findViewById(R.id.do_ag_money);
    // Shows the intent total at first; initPaymentLayout may replace it with the server's order
    // amount.
    mTotalMoneyTextView.setText("¥" + MoneyFormatUtil.changeLongPenney2YuanStr(mTotalPayMoney));
    mPointUseCheckBox = (CheckBox) mContentView.findViewById(R.id.order_details_check_box);
    mPointUseCheckBox.setOnCheckedChangeListener(DefrayOrderFragment.this);

    LinearLayout mGotoPayOrderLinearLayout = (LinearLayout) mContentView.findViewById(R.id.goto_payment_linear_layout);
    mGotoPayOrderLinearLayout.setOnClickListener(DefrayOrderFragment.this);

    mWechatPaymentCheckBox = (CheckBox) mContentView.findViewById(R.id.wechat_payment_check_box);
    mUnionpayPaymentCheckBox = (CheckBox) mContentView.findViewById(R.id.unionpay_payment_check_box);
    mAlipayPaymentCheckBox = (CheckBox) mContentView.findViewById(R.id.alipay_payment_check_box);
    mWechatLayout = (RelativeLayout) mContentView.findViewById(R.id.wechat_payment_relative);
    mUnionpayPayLayout = (RelativeLayout) mContentView.findViewById(R.id.unionpay_payment_relative);
    mAlipayPayLayout = (RelativeLayout) mContentView.findViewById(R.id.alipay_payment_relative);
    mWechatLayout.setOnClickListener(DefrayOrderFragment.this);
    mUnionpayPayLayout.setOnClickListener(DefrayOrderFragment.this);
    mAlipayPayLayout.setOnClickListener(DefrayOrderFragment.this);
    mInputBalanceEt = (EditText) mContentView.findViewById(R.id.deduction_money);
    mInputBalanceEt.setOnEditorActionListener(this);
    EditUtil.setMoneyEditTextAttr(mInputBalanceEt);
    mInputBalanceEt.addTextChangedListener(this);
    mOnLinePayMoneyTextView = (TextView) mContentView.findViewById(R.id.on_line_payment_money);

    mPointInputLayoutRoot = (LinearLayout) mContentView.findViewById(R.id.defray_yd_root);
    mPointLayoutRoot = (LinearLayout) mContentView.findViewById(R.id.money_payment_detail_relative_root);
    mMoneyPayLayoutRoot = (RelativeLayout) mContentView.findViewById(R.id.take_delivery_relative_layout);

    // The first online amount comes from intent data alone and is recomputed once init data is
    // known.
    setOnlinePaymentMoney();
    // 雅豆说明规则
    mContentView.findViewById(R.id.point_declare_v).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The rules dialog opens only after init data arrives, because its text embeds the point
        // step.
        if (mPayInitialData != null) {
          String msg1 = getResources().getString(R.string.point_declare_content1, mPayInitialData.getUsePointStep());
          String msg2 = getResources().getString(R.string.point_declare_content2, mPayInitialData.getUsePointStep());
          Dialog dialog = ResultDialog.createPointTitleMsgDialog(getContext(), "雅豆使用规则", msg1, msg2);
          dialog.show();
        }
      }
    });
  }

  private void setHeadView() {
    mHeadLayout.setTitleText(R.string.sx_order_defray);
    mHeadLayout.setHeadBackgroundResource(R.color.white);
    mHeadLayout.hideRightImg();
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
  public void onResponseSuccess(Object response, boolean isFromCache, Object tag, Object params) {
    // Every response is first handed to the password-entry popup when one exists, so it can react
    // to the pay call it started; then the response type picks the branch.
    super.onResponseSuccess(response, isFromCache, tag, params);
    if (mPwdEnterPopupWindow != null) {
      mPwdEnterPopupWindow.onResponseSuccess(response, isFromCache, tag, params);
    }
    if (response instanceof CommonPay) {
      CommonPay commonPay = (CommonPay) response;
      if (commonPay.getType() == 999) { // 返回没有支付凭证 直接支付完成
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        Intent intent = new Intent(getActivity(), PaySuccessAndFailureActivity.class);
        intent.putExtra("payState", 0);
        intent.putExtra("orderNo", mOrderNo);
        intent.putExtra("is_eshop", isEhop);
        getActivity().startActivity(intent);
        EventBus.getDefault().post("treat_payment_sucess");
        return;
      }

      // Types 101, 102 and 202 each hand off to their channel. Any non-999 type then falls through
      // and locks the inputs.
      if (commonPay.getType() == 101) { // 支付宝
        sendAlipayPay(commonPay.getAliPayInfos());
      }

      if (commonPay.getType() == 102) { // 微信
        sendWeChatPay(commonPay.getTenPayInfos());
      }

      if (commonPay.getType() == 202) { // 银联支付
        sendUnionPay(commonPay.getUnionWapPayInfos());
      }

      // Once a pay order exists its split is fixed, so the balance field, checkbox and counter are
      // disabled. The checkbox and its icon are set to match whether any points were applied.
      mInputBalanceEt.setEnabled(false);
      mPointUseCheckBox.setEnabled(false);
      mAddAndSubView.setEnabled(false);
      if (mAddAndSubView.getNum() > 0) {
        mPointLayoutRoot.setVisibility(View.VISIBLE);
        mPointUseCheckBox.setChecked(true);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.radio_family_button_down);
        mPointUseCheckBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mPointInputLayoutRoot.setVisibility(View.VISIBLE);
      } else {
        mPointUseCheckBox.setChecked(false);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.select_circle_radio);
        mPointUseCheckBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mPointInputLayoutRoot.setVisibility(View.GONE);
      }
    }
    else if (response instanceof PayInitialData) {
      mPayInitialData = (PayInitialData) response;

      mPointStep = mPayInitialData.getUsePointStep();
      // Example: a server step of 0 with ratio 100 gives a step of 100 points.
      mPointStep = mPointStep <= 0 ? mPayInitialData.getRatio() : mPointStep;
      mYaBiPasswordLimited = MoneyFormatUtil.changeLongPenney2DoubleYuan(mPayInitialData.getOrderLimitAmount());
      if (mAddAndSubView != null) {
        mAddAndSubView.setmChangeCell(mPointStep);
      }
      initPaymentLayout();
    } else if (response instanceof PayOrderState) {
      PayOrderState helper = (PayOrderState) response;
      // Only order status "1" counts as paid. Any other status leaves the screen open with no
      // message.
      if ("1".equals(helper.getOrderStatus())) {
        EventBus.getDefault().post("treat_payment_sucess");
        getActivity().finish();
        toastSuccess("支付成功");
      }
    }
  }

  private void sendUnionPay(UnionWapPayInfos infos) {
    // The returned URL opens in a WebView started for result with REQ_CODE_UNION_PAY. Its return
    // triggers the delayed status query in onActivityResult.
    WebViewActivity.startForResult(this, infos.getUnionpayUrl(), null, REQ_CODE_UNION_PAY);
  }

  private void initPaymentLayout() {
    // The password popup is chosen first, so later pay errors and password input find the matching
    // window.
    initPayPasswordPopupWindow(mPayInitialData.getPasswordStatus());

    // Status 1 with an order means this pay order was initialized before, so the server's stored
    // amount replaces the intent total.
    if (mPayInitialData.getOrder() != null && mPayInitialData.getStatus() == 1) {
      mTotalPayMoney = mPayInitialData.getOrder().getAmount();
      mTotalMoneyTextView.setText("¥" + MoneyFormatUtil.changeLongPenney2YuanStr(mTotalPayMoney));
    }

    // A fresh order in the new flow also takes subject and body from the server.
    if (newPayWay() && mPayInitialData.getStatus() != 1 && mPayInitialData.getOrder() != null) {
      mTotalPayMoney = mPayInitialData.getOrder().getAmount();
      mTotalMoneyTextView.setText("¥" + MoneyFormatUtil.changeLongPenney2YuanStr(mTotalPayMoney));

      mSubject = mPayInitialData.getOrder().getSubject();
      mBodyStr = mPayInitialData.getOrder().getBody();
      initBodyAndSubjectStrWhenNull();
    }

    mAvailableMoneyTextView.setText("" + MoneyFormatUtil.changeLongPenney2YuanStr(mPayInitialData.getBalance()));
    // The usable count shown and the counter maximum both come from getAvaliablePointByMoney,
    // computed with the current balance input.
    mAvailablePoinTextView.setText("共" + mPayInitialData.getPoint() + "个雅豆, 本次可用" + getAvaliablePointByMoney() + "个");
    mAddAndSubView.setMaxInput(getAvaliablePointByMoney());

    PlayType rechargeType = mPayInitialData.getPayType();

    if (rechargeType == null) return; // 全部为空

    // For each status flag, 1 shows the row and any other value hides it. realPayment treats
    // hidden channel rows as unavailable.
    if (rechargeType.getBlanceStatus() == 1) {
      mMoneyPayLayoutRoot.setVisibility(View.VISIBLE);
      mInputBalanceEt.setEnabled(true);
      mInputBalanceEt.setVisibility(View.VISIBLE);
    } else {
      mInputBalanceEt.setEnabled(false);
      mInputBalanceEt.setVisibility(View.GONE);
      mMoneyPayLayoutRoot.setVisibility(View.GONE);
    }

    if (rechargeType.getTenStatus() == 1) {
      mWechatLayout.setVisibility(View.VISIBLE);
    } else {
      mWechatLayout.setVisibility(View.GONE);
    }

    if (rechargeType.getAliStatus() == 1) {
      mAlipayPayLayout.setVisibility(View.VISIBLE);
    } else {
      mAlipayPayLayout.setVisibility(View.GONE);
    }

    if (rechargeType.getUnionStatus() == 1) {
      mUnionpayPayLayout.setVisibility(View.VISIBLE);
    } else {
      mUnionpayPayLayout.setVisibility(View.GONE);
    }
    if (rechargeType.getPointStatus() == 1) {
      mPointLayoutRoot.setVisibility(View.VISIBLE);
      mPointUseCheckBox.setEnabled(true);
      // For a fresh order the counter starts at the maximum usable points and their money value is
      // applied. Ticking the box then fires onCheckedChanged, which recomputes the online amount.
      if (mPayInitialData.getStatus() != 1) {
        mAddAndSubView.initNum(getAvaliablePointByMoney());
        mPointEqualMoney = getPointEqualMoney(getAvaliablePointByMoney());
        mPointEqualMoneyTextView.setText("¥"
                + MoneyFormatUtil.changeLongPenney2YuanStr(mPointEqualMoney));
        adjustInputMoneyAndLeftMoney();
        mPointUseCheckBox.setChecked(true);
      }
    } else {
      mPointLayoutRoot.setVisibility(View.GONE);
      mPointUseCheckBox.setEnabled(false);
    }

    // 如果已经调用初始化，排除前面设置的状态,根据后台返回重新设置
    if (mPayInitialData.getStatus() == 1 && mPayInitialData.getOrder() != null) {
      // For an initialized order, the server's balance deduction and point use override everything
      // set above. The text watcher is removed first, so writing the balance text cannot re-clamp
      // it or change the counter.
      mInputMoney = mPayInitialData.getOrder().getBalanceDeduction();
      if (mInputMoney > 0) {
        mMoneyPayLayoutRoot.setVisibility(View.VISIBLE);
      }
      mInputBalanceEt.setEnabled(false);
      mInputBalanceEt.removeTextChangedListener(this);
      mInputBalanceEt.setText(MoneyFormatUtil.changeLongPenney2YuanStr(mInputMoney));
      mAddAndSubView.setEnabled(false);
      mAddAndSubView.setFocusable(false);
      // Detaching the listener stops later counter changes from recomputing amounts.
      mAddAndSubView.setOnNumChangeListener(null);
      mPointUseCheckBox.setEnabled(false);
      if (mPayInitialData.getOrder().getUsePoint() > 0) {
        mPointLayoutRoot.setVisibility(View.VISIBLE);
        mAddAndSubView.initNum(mPayInitialData.getOrder().getUsePoint());
        if (mPayInitialData.getOrder().getUsePoint() >= 1) {
          mPointEqualMoney = getPointEqualMoney(mPayInitialData.getOrder().getUsePoint());
          mPointEqualMoneyTextView.setText("¥" + MoneyFormatUtil.changeLongPenney2YuanStr(mPointEqualMoney));
        }
        mPointUseCheckBox.setChecked(true);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.radio_family_button_down);
        mPointUseCheckBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mPointInputLayoutRoot.setVisibility(View.VISIBLE);
      } else {
        mPointUseCheckBox.setChecked(false);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.select_circle_radio);
        mPointUseCheckBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mPointInputLayoutRoot.setVisibility(View.GONE);
      }
      mAddAndSubView.setEnabled(false);
    }
    // The online amount is recomputed from whatever totals remain after the branches above.
    setOnlinePaymentMoney();

  }

  /**
   * 初始化支付密码输入框
   */
  private void initPayPasswordPopupWindow(int passwordStatus) {
    // Status 1 means no payment password is set, so only the set-password popup is kept. Any other
    // status keeps only the entry popup, so at most one of the two exists at a time.
    if (1 == passwordStatus) {
      if (mPwdEnterPopupWindow != null) {
        if (mPwdEnterPopupWindow.isShowing()) {
          mPwdEnterPopupWindow.dismiss();
        }
        mPwdEnterPopupWindow = null;
      }
      if (mPwdSetPopupWindow == null) {
        mPwdSetPopupWindow = new PaymentPwdSetPopupWindow(getActivity(), this);
        mPwdSetPopupWindow.setOnPasswordSetResultListener(new PaymentPwdSetPopupWindow.OnPasswordSetResultListener() {
          @Override
          public void onPasswordSet(boolean result) {
            // A successful set flips the local status to 0 and rebuilds the window as the entry
            // popup, ready for the next password request.
            if (result) {
              mPayInitialData.setPasswordStatus(0);
              initPayPasswordPopupWindow(0);
            }
          }
        });
      }
    } else {
      if (mPwdSetPopupWindow != null) {
        if (mPwdSetPopupWindow.isShowing()) {
          mPwdSetPopupWindow.dismiss();
        }
        mPwdSetPopupWindow = null;
      }
      if (mPwdEnterPopupWindow == null) {
        mPwdEnterPopupWindow = new PaymentPwdEnterPopupWindow(getActivity(), this);
        mPwdEnterPopupWindow.setOnPasswordInputFinishListener(new PasswordEnterView.OnPasswordInputFinishListener() {

          @Override
          public void onInputFinish(String password) {
            // The typed password is stored before realPayment, which sends it with the pay
            // request.
            paymentPassword = password;
            realPayment();
          }

        });
        // The total text and the limit are copied only when the popup is created.
        mPwdEnterPopupWindow.setTotalMoney(mTotalMoneyTextView.getText().toString());
        mPwdEnterPopupWindow.setMoneyLimited(mYaBiPasswordLimited);
      }

    }
  }

  private void showPasswordPopup() {
    // The entry popup takes priority. It is shown at the bottom only when it is not already
    // visible.
    PopupWindow pop = mPwdEnterPopupWindow != null ? mPwdEnterPopupWindow : mPwdSetPopupWindow;
    if (pop != null && !pop.isShowing()) {
      pop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
  }

  /**
   * 发起微信支付请求
   */
  private void sendWeChatPay(TenPayInfos tenPayInfos) {
    // Each field is copied one to one from the server's prepay data and the request goes out
    // through msgApi.
    PayReq req = new PayReq();
    req.appId = tenPayInfos.getAppid();
    req.partnerId = tenPayInfos.getPartnerid();
    req.prepayId = tenPayInfos.getPrepayid();
    req.packageValue = tenPayInfos.getExtension();
    req.nonceStr = tenPayInfos.getNoncestr();
    req.timeStamp = tenPayInfos.getTimestamp();
    req.sign = tenPayInfos.getSign();
    msgApi.sendReq(req);
  }

   /*
   * 调起微信小程序
   */
  public void sendWechatMiniProgram() {
    // The stored pay parameters are serialized, with pay type WXMIN, into the query string of the
    // mini-program page path and launched through msgApi.
    Gson gson = new Gson();
    // mCounterPayParam is read in onCreate from what the ordering screen saved.
    mCounterPayParam.setPayType("WXMIN");
    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; // 填小程序原始id
    req.path = "pages/pay/pay?data=" + gson.toJson(mCounterPayParam);// 拉起小程序页面的带参路径
    req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
    msgApi.sendReq(req);
  }

  @Override
  public void onResponseFailure(VolleyError error, Object tag, Object params) {
    super.onResponseFailure(error, tag, params);
    // A network failure hides the progress dialog and is passed on to the entry popup so it can
    // reset.
    UIUtils.getInstance().hideProgressDialog(getActivity());
    if (mPwdEnterPopupWindow != null) {
      mPwdEnterPopupWindow.onResponseFailure(error, tag, params);
    }
  }


  @Override
  public void onResponseCodeFailure(int responseCode, String message, String data, Object tag, Object params) {
    super.onResponseCodeFailure(responseCode, message, data, tag, params);
    // Only failures of this flow's pay call are handled; the tag is matched by substring against
    // the method name.
    String url = newPayWay() ? "base.payService.pay" : "base.paymentService.pay";
    if (tag != null && tag instanceof String && ((String) tag).contains(url)) {
      // The popup is told only when it is on screen, so it can react to the failed attempt it
      // made.
      if (mPwdEnterPopupWindow != null && mPwdEnterPopupWindow.isShowing()) {
        mPwdEnterPopupWindow.onResponseCodeFailure(responseCode, message, data, tag, params);
      }

      switch (responseCode) {
        // The password-required code builds and shows the entry popup, and the no-password-set
        // code builds and shows the set popup. This is how the first attempt, sent without a
        // password, leads to a password request.
        case 12010301:
          // 需要输入支付密码
          mPayInitialData.setPasswordStatus(0);
          initPayPasswordPopupWindow(0);
          showPasswordPopup();
          break;
        case 12010302:
          // 未设置密码
          mPayInitialData.setPasswordStatus(1);
          initPayPasswordPopupWindow(1);
          showPasswordPopup();
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Checking enables the counter. Unchecking zeroes both the counter and the point money, so the
    // full remainder returns to balance and online payment.
    if (isChecked) {
      mAddAndSubView.setEnabled(true);
      mPointInputLayoutRoot.setVisibility(View.VISIBLE);
    } else {
      mAddAndSubView.initNum(0);
      mPointEqualMoney = 0;
      mPointEqualMoneyTextView.setText("¥" + MoneyFormatUtil.format2Bit(mPointEqualMoney));
      mAddAndSubView.setEnabled(false);
      mPointInputLayoutRoot.setVisibility(View.GONE);
    }
    setOnlinePaymentMoney();
  }


  private void adjustInputMoneyAndLeftMoney() {
    // Example: total 10000, balance 5000 and points worth 6000 give -1000, so the balance drops to
    // 4000 and nothing is left online. Writing the text fires afterTextChanged, which reads back
    // 4000 and recomputes; the cursor then moves to the end.
    long leftMoney = mTotalPayMoney - mInputMoney - mPointEqualMoney;
    if (leftMoney < 0) {
      mInputMoney += leftMoney;
      leftMoney = 0; // 减为0即可
      mInputBalanceEt.setText(MoneyFormatUtil.changeLongPenney2YuanStr(mInputMoney));
      EditText etText = mInputBalanceEt;
      CharSequence text = etText.getText();
      if (text instanceof Spannable) {
        Spannable spanText = (Spannable) text;
        Selection.setSelection(spanText, text.toString().length());
      }
    }
    mLeftPaymentMoney = leftMoney;
    mOnLinePayMoneyTextView.setText("¥" + MoneyFormatUtil.changeLongPenney2YuanStr(mLeftPaymentMoney));
    LogUtils.e("dev-1--" + mLeftPaymentMoney);
  }

  /**
   * 设置在线支付金额
   */
  private void setOnlinePaymentMoney() {

    LogUtils.e("dev-mTotalPayMoney--  " + mTotalPayMoney);
    LogUtils.e("dev-mInputMoney--  " + mInputMoney);
    LogUtils.e("dev-mPointEqualMoney--   " + mPointEqualMoney);

    // Unlike adjustInputMoneyAndLeftMoney, this does not correct an overshoot. The amount is
    // floored at 0 and a toast asks the user to lower balance or points.
    mLeftPaymentMoney = mTotalPayMoney - mInputMoney - mPointEqualMoney;

    LogUtils.e("dev-mLeftPaymentMoney--   " + mLeftPaymentMoney);

    if (mLeftPaymentMoney < 0) {
      mLeftPaymentMoney = 0;
      ToastUtils.showShortToast(getActivity(), "请调整使用的金额或者使用的雅豆数量");
    }
    mOnLinePayMoneyTextView.setText("¥" + MoneyFormatUtil.changeLongPenney2YuanStr(mLeftPaymentMoney));
    LogUtils.e("dev-2--" + mLeftPaymentMoney);
  }

  /**
   * 根据金额计算可用雅币
   */
  private long getAvaliablePointByMoney() {
    // Returns 0 before init data arrives. Otherwise it takes the smallest of three caps, rounded
    // down to the point step: the allowed percentage of the total, truncated, times ratio; the
    // user's points; and the amount not covered by balance times ratio. Example: total 10000,
    // percentage 50, balance 2000, ratio 10, 30050 points, step 100 give caps 50000, 30050 and
    // 80000, so the result is 30000.
    long result = 0;
    if (mPayInitialData != null) {
      int ctrl = mPayInitialData.getPointPayCtrlRatio();
      double yabiAvaCtrl = mTotalPayMoney * ctrl / 100.0;
      long leftMoney = mTotalPayMoney - mInputMoney;
      long value = (long) yabiAvaCtrl * mPayInitialData.getRatio(); // 雅币抵扣控制，这样换算得到的雅币，是可以输入使用的雅币
      long value2 = leftMoney * mPayInitialData.getRatio();
      long min = Math.min(Math.min(value, mPayInitialData.getPoint()), value2);
      // The modulo needs a non-zero mPointStep, which is set in the same response that sets
      // mPayInitialData.
      result = min - min % mPointStep;
    }
    return result;
  }

  /**
   * 校验支付方式后发起支付
   */
  private void realPayment() {
    // Channel availability is read from row visibility set by initPaymentLayout. With no visible
    // channel, payment is refused unless the point value alone reaches the total.
    boolean hasOnlinePayWay = mAlipayPayLayout.getVisibility() == View.VISIBLE
            || mWechatLayout.getVisibility() == View.VISIBLE
            || mUnionpayPayLayout.getVisibility() == View.VISIBLE;
    if (!hasOnlinePayWay && mPointEqualMoney < mTotalPayMoney) {
      toast("该服务无法使用第三方支付");
      return;
    }
    // A channel must be ticked whenever anything is left to pay online; a zero remainder allows
    // paying with balance and points only.
    boolean onlinePayChecked = mAlipayPaymentCheckBox.isChecked() || mWechatPaymentCheckBox.isChecked()
            || mUnionpayPaymentCheckBox.isChecked();
    if (!onlinePayChecked && mLeftPaymentMoney > 0) {
      toast("请选择在线支付或重输入抵扣金额");
      return;
    }
    // sendPaymentReq runs when checkSecrutiyCondition returns true and showPassworDialogIfNeed
    // returns false.
    if (checkSecrutiyCondition() && !showPassworDialogIfNeed()) {
      sendPaymentReq();
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.goto_payment_linear_layout) {
      // 重新支付，需要清空支付密码
      paymentPassword = null;
      // The first attempt goes out without a password. A password-required error opens the entry
      // popup, and finishing input calls realPayment again with the password.
      realPayment();
    } else if (id == R.id.wechat_payment_relative) {
      // The WeChat row is ticked only when the app is installed; otherwise an error toast is shown
      // and the current choice stays.
      boolean wXAppInstalled = msgApi.isWXAppInstalled();
      if (!wXAppInstalled) {
        toastError("请安装微信后,再进行微信支付");
      } else {
        // The three channel boxes act as one choice: tapping a row ticks its box and clears the
        // other two.
        mWechatPaymentCheckBox.setChecked(true);
        mUnionpayPaymentCheckBox.setChecked(false);
        mAlipayPaymentCheckBox.setChecked(false);
      }
    } else if (id == R.id.unionpay_payment_relative) {
      mAlipayPaymentCheckBox.setChecked(false);
      mUnionpayPaymentCheckBox.setChecked(true);
      mWechatPaymentCheckBox.setChecked(false);
    } else if (id == R.id.alipay_payment_relative) {
      long moneyCount = mLeftPaymentMoney;
      mAlipayPaymentCheckBox.setChecked(true);
      mUnionpayPaymentCheckBox.setChecked(false);
      mWechatPaymentCheckBox.setChecked(false);
    }
  }

  /**
   * 校验是否满足支付的安全条件
   */
  private boolean checkSecrutiyCondition() {
    if (mPayInitialData != null && mPayInitialData.getPasswordStatus() == 0) {
      return true;
    }
    if (mPayInitialData != null && mPayInitialData.getPasswordStatus() == 1) {
      return true;
    }
    return true;
  }

  /**
   * 是否弹出了密码输入框，当前始终不弹出
   */
  private boolean showPassworDialogIfNeed() {

    if (mInputMoney <= 0 && mPointEqualMoney <= 0) {
      return false; // 不用弹验证码框
    }
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK && requestCode == SET_PWD_REQUEST) {
      // Only a successful return from the password screen updates the status; the popup windows
      // are not rebuilt here.
      mPayInitialData.setPasswordStatus(0);
    } else if (requestCode == REQ_CODE_UNION_PAY) {
      // This branch runs for any result code. After one second the order status is queried. Only
      // status "1" finishes the page.
      if (mHandler == null) return;
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // The order is identified the same way the init call did it. The answer reaches the
          // PayOrderState branch of onResponseSuccess.
          HashMap<String, Object> params = new HashMap<>();
          if (newPayWay()) {
            params.put("payOrderNo", mPayOrderNo);
          } else {
            params.put("orderNo", mOrderNo);
            params.put("appId", mAppId);
          }
          YJLGsonRequest<PayOrderState> request = new YJLGsonRequest<>("base.payService.queryOrderStatus", params, PayOrderState.class, DefrayOrderFragment.this);
          addYJLGsonRequest2QueueByTag(request, "checkPayState", LoadingUiType.DIALOGTOAST);
          startQueueRequests(true, "checkPayState");
        }
      }, 1000);
    }
  }

  /**
   * 发起支付申请
   */
  private void sendPaymentReq() {
    // The new flow sends only the pay order, balance and password. The old flow sends the full
    // order description together with the init status.
    TreeMap<String, Object> params = new TreeMap<>();
    if (newPayWay()) {
      params.put("payOrderNo", mPayOrderNo);
      params.put("balanceDeduction", mInputMoney);
      params.put("payPassword", paymentPassword);
    } else {
      params.put("amount", mTotalPayMoney); // 支付的总金额
      params.put("beneficiaryUid", mBeneficiaryUid);
      params.put("callUrl", mCallBackUrl); // 支付成功的回调地址
      params.put("securitcode", mRandomCode); // 安全码
      params.put("payPassword", paymentPassword); // 支付密码
      params.put("orderNo", mOrderNo); // 订单号
      params.put("appId", mAppId);
      params.put("balanceDeduction", mInputMoney); // 余额抵扣金额
      params.put("status", mPayInitialData.getStatus());
      params.put("body", mBodyStr);
      params.put("subject", mSubject);
    }

    if (mPointUseCheckBox.isChecked()) {
      if (newPayWay()) {
        // Points sent are rebuilt from their money value times ratio; for example, 260 at ratio 10
        // sends 2600.
        params.put("usePoint", mPointEqualMoney * mPayInitialData.getRatio());// 按兑换比例换算的雅币数量
      } else {
        params.put("pointDeduction", mPointEqualMoney * mPayInitialData.getRatio());// 按兑换比例换算的雅币数量
      }
    }

    // The online amount is read back from the displayed text after dropping the leading currency
    // sign, so the request uses the value the user saw.
    String requestStr = mOnLinePayMoneyTextView.getText().toString();
    String disetStr = requestStr.substring(1, requestStr.length());
    Long otherPay = MoneyFormatUtil.parserDoubleStr2MoneyLong(disetStr);
    String payChannel;
    // With nothing left online, type 999 is sent with no online amount, matching the 999 branch of
    // onResponseSuccess that finishes without a channel.
    if (otherPay <= 0) {
      params.put("otherPay", 0);// 如果不用第三方支付，传0
      params.put("otherPayMoney", 0);// 如果不用第三方支付，传0
      params.put("payWay", 0);
      params.put("type", 999);
      payChannel = "other";
    } else {
      // onClick keeps at most one box ticked, so at most one channel branch applies. The final
      // else covers a remainder with no box ticked.
      if (mAlipayPaymentCheckBox.isChecked()) {
        // 支付宝
        params.put("payWay", 1);
        params.put("otherPay", otherPay);
        params.put("otherPayMoney", otherPay);
        params.put("type", 101);
        payChannel = "alipay";
      } else if (mWechatPaymentCheckBox.isChecked()) {
        // 微信
        params.put("tradeType", "APP");
        params.put("payWay", 2);
        params.put("otherPay", otherPay);
        params.put("otherPayMoney", otherPay);
        params.put("type", 102);
        payChannel = "wechat";
      } else if (mUnionpayPaymentCheckBox.isChecked()) {
        //银联账户
        params.put("payWay", 7);
        params.put("otherPay", otherPay);
        params.put("otherPayMoney", otherPay);
        params.put("type", 202);
        payChannel = "unionpay";
      } else {
        params.put("otherPay", 0);// 如果不用第三方支付，传0
        params.put("otherPayMoney", 0);// 如果不用第三方支付，传0
        params.put("payWay", 0);
        params.put("type", 999);
        payChannel = "other";
      }
    }
    String url = "base.paymentService.pay";
    if (newPayWay()) {
      url = "base.payService.pay";
    }
    // Analytics splits the remainder by business type: 1 fills the property-fee amount, 2 the shop
    // amount, and any other value leaves both at "0.00".
    String eshopMoney = "0.00";
    String pmsMoney = "0.00";
    if (businessType == 1) {
      //物业缴费
      pmsMoney = MoneyFormatUtil.changeLongPenney2YuanStr(mLeftPaymentMoney);
    } else if (businessType == 2) {
      //商业
      eshopMoney = MoneyFormatUtil.changeLongPenney2YuanStr(mLeftPaymentMoney);
    }


    // The fast-fee flag only selects which analytics event name is logged.
    if (isFastFee) {
      UmAnaliticsUtils.onEvent(getActivity(), "YGJ_WYJF_QUICKFEE_PAY_1", UmAnaliticsUtils.storePayMapObj(eshopMoney, pmsMoney, 0.0, MoneyFormatUtil.changeLongPenney2YuanStr(mTotalPayMoney), payChannel,
              MoneyFormatUtil.changeLongPenney2YuanStr(mPointEqualMoney), MoneyFormatUtil.changeLongPenney2YuanStr(mInputMoney)));
    } else {
      UmAnaliticsUtils.onEvent(getActivity(), "YGJ_WYJF_PAY_1", UmAnaliticsUtils.storePayMapObj(eshopMoney, pmsMoney, 0.0, MoneyFormatUtil.changeLongPenney2YuanStr(mTotalPayMoney), payChannel,
              MoneyFormatUtil.changeLongPenney2YuanStr(mPointEqualMoney), MoneyFormatUtil.changeLongPenney2YuanStr(mInputMoney)));
    }

    YJLGsonRequest<CommonPay> request = new YJLGsonRequest<>(url, params, CommonPay.class, DefrayOrderFragment.this);
    request.setParserKey("data.infos");
    // A 50-second timeout with zero retries, so a slow pay call is never sent twice by the queue.
    request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1));
    // Earlier requests under the "pay" tag are cleared before this one is queued under the same
    // tag.
    clearQueueHistoryRequestsByTag("pay");
    addYJLGsonRequest2QueueByTag(request, "pay", LoadingUiType.DIALOGTOAST);
    startQueueRequests(true, "pay");
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Parses the typed yuan text to the long amount, caps it at getMaxInputMoneyValue, then
    // updates points and the online amount. Rewriting the text re-enters this method once; the
    // second pass sees a value equal to the cap and stops.
    mInputMoney = MoneyFormatUtil.yuan2fenByStr(s.toString());
    String string = s.toString();
    if (!TextUtils.isEmpty(string)) {
      long valueInput = mInputMoney;
      long maxInputMoneyValue = getMaxInputMoneyValue();
      if (valueInput > maxInputMoneyValue) {
        mInputMoney = maxInputMoneyValue;
        mInputBalanceEt.setText(MoneyFormatUtil.changeLongPenney2YuanStr(maxInputMoneyValue));
        EditText etText = mInputBalanceEt;
        CharSequence text = etText.getText();
        if (text instanceof Spannable) {
          Spannable spanText = (Spannable) text;
          Selection.setSelection(spanText, text.toString().length());
        }
      }
    } else {
      // Empty text counts as no balance deduction.
      mInputMoney = 0;
    }
    adjustPointInfo();
    setOnlinePaymentMoney();
  }

  private void adjustPointInfo() {
    // When balance plus points overshoot the total, enough points are removed to cover the excess
    // and the counter maximum drops to the new count. Example: total 10000, balance 9000, points
    // worth 2000 (20000 at ratio 10, step 100): the excess of 1000 needs 10000 points, leaving
    // 10000 points worth 1000.
    long money = mTotalPayMoney - mInputMoney - mPointEqualMoney;
    if (money < 0) {
      long pointNumber = calclutePointNumberByMoney(Math.abs(money));
      long leftPointNumber = mAddAndSubView.getNum() - pointNumber;
      leftPointNumber = leftPointNumber >= 0 ? leftPointNumber : 0;
      LogUtils.e("pointNumber " + pointNumber + " leftPointNumber " + leftPointNumber);
      mAddAndSubView.initNum(leftPointNumber);
      mAddAndSubView.setMaxInput(leftPointNumber);
      mPointEqualMoney = getPointEqualMoney(leftPointNumber);
      mPointEqualMoneyTextView.setText("¥" + MoneyFormatUtil.changeLongPenney2YuanStr(mPointEqualMoney));
    } else {
      // With no overshoot, only the counter maximum is refreshed for the new balance input.
      mAddAndSubView.setMaxInput(getAvaliablePointByMoney());
    }
  }

  /**
   * Converts money to points, rounding up to the step so the excess is fully covered, but never
   * beyond the user's points rounded down to the step. Example: 255 at ratio 10 is 2550 points,
   * which step 100 rounds up to 2600. Returns 0 before init data.
   */
  private long calclutePointNumberByMoney(long abs) {
    long pointNumber = 0;
    if (mPayInitialData != null) {
      pointNumber = Math.min(abs * mPayInitialData.getRatio(), mPayInitialData.getPoint());
      if (pointNumber % mPointStep != 0) {
        pointNumber = (pointNumber / mPointStep + 1) * mPointStep;
      }
      if (pointNumber > mPayInitialData.getPoint()) {
        long point = mPayInitialData.getPoint();
        pointNumber = point - point % mPointStep;
      }

    }
    return pointNumber;
  }

  private long getPointEqualMoney(long point) {
    // Integer division drops partial units: 2650 and 2659 points at ratio 10 are both worth 265.
    // Returns 0 before init data.
    return (mPayInitialData != null ? (point / mPayInitialData.getRatio()) : 0);
  }


  private long getMaxInputMoneyValue() {
    // Caps the balance deduction at both the order total and the account balance. It reads
    // mPayInitialData directly, so it needs init data.
    return Math.min(mTotalPayMoney, mPayInitialData.getBalance());
  }

  public void sendAlipayPay(AlipayBean response) {
    try {
      // The server's request data is URL-decoded as UTF-8 before it reaches the SDK; if decoding
      // fails, nothing is sent.
      final String payInfo = URLDecoder.decode(response.getRequestData(), "UTF-8");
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

          // The SDK's result string is posted with SDK_PAY_FLAG, so handleMessage reads it on the
          // handler's looper instead of on this background thread.
          mHandler.sendMessage(msg);
        }
      };

      // 必须异步调用
      Thread payThread = new Thread(payRunnable);
      payThread.start();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
    // Done hides the keyboard and consumes the action; other actions keep their default handling.
    if (i == EditorInfo.IME_ACTION_DONE) {
      // hidden keyboard
      InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
      return true;
    }
    return false;
  }

  /**
   * Message codes for mHandler; SDK_PAY_FLAG carries the Alipay result string.
   */
  private static final int SDK_PAY_FLAG = 1;
  private static final int SDK_CHECK_FLAG = 2;

  /**
   * Created with the fragment, so it uses the looper of the thread that builds the fragment. It
   * handles Alipay results and runs the delayed UnionPay status query.
   */
  private Handler mHandler = new Handler() {

    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          PayResult payResult = new PayResult((String) msg.obj);
          String resultInfo = payResult.getResult();

          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为“9000”则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            // Every branch checks getActivity(), because a result can arrive after the fragment
            // has left its activity.
            if (getActivity() != null) {
              Intent intent = new Intent(getActivity(), PaySuccessAndFailureActivity.class);
              intent.putExtra("payState", 0);
              intent.putExtra("orderNo", mOrderNo);
              intent.putExtra("is_eshop", isEhop);
              getActivity().startActivity(intent);
              getActivity().finish();
              EventBus.getDefault().post("treat_payment_sucess");
            }
          } else {
            // “8000”代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
              if (getActivity() != null) {
                toast("支付结果确认中...");
              }
            } else {
              String msgStr = "支付失败，您可以再试试～";
              // 其他值就可以判断为支付失败
              msgStr = TextUtils.isEmpty(resultInfo) ? msgStr : resultInfo;
              if (getActivity() != null) {
                showFailureDialog(msgStr);
              }
            }
          }
          break;
        }
        case SDK_CHECK_FLAG: {
          if (getActivity() != null) {
            toast("检查结果为：" + msg.obj);
          }
          break;
        }
        default:
          break;
      }
    }
  };

  /**
   * Request code for the UnionPay web page. It shares the value 1 with SDK_PAY_FLAG, but one is an
   * activity-result code and the other a handler message code.
   */
  public static final int REQ_CODE_UNION_PAY = 1;

  private BroadcastReceiver orderPayReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A CLOSE_PAY_ORDER broadcast finishes the screen and opens the result page with payState 0,
      // the same extras used after an Alipay success.
      if (CLOSE_PAY_ORDER.equals(intent.getAction())) {
        getActivity().finish();

        Intent successIntent = new Intent(getActivity(), PaySuccessAndFailureActivity.class);
        successIntent.putExtra("payState", 0);
        successIntent.putExtra("orderNo", mOrderNo);
        successIntent.putExtra("is_eshop", isEhop);
        getActivity().startActivity(successIntent);
      }
    }
  };

  Dialog mFailureDialog;

  /**
   * The dialog is kept in a field so its button's listener can dismiss it.
   */
  public void showFailureDialog(String msgStr) {
    mFailureDialog = MyCustomerDialog.createErrorTitleMsgDialogSingleButton(getActivity(), "支付结果",
            msgStr, "确定", new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                mFailureDialog.dismiss();
              }
            });
    mFailureDialog.show();
  }

  /**
   * Action string for the broadcast that onCreate filters on and the receiver checks.
   */
  public static final String CLOSE_PAY_ORDER = "close_pay_order";

  @Override
  public void onDestroy() {
    // Pending Alipay results and the delayed status query are dropped so they cannot run after
    // destroy; the receiver from onCreate is released before super.
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
    if (orderPayReceiver != null) {
      getActivity().unregisterReceiver(orderPayReceiver);
    }
    super.onDestroy();
  }
}
