/*
 * Shows the signed-in user's personal center page: profile, balance, coupons, gift packages,
 * points, household and real-name verification status, plus entries that open other screens. Its
 * data comes from one index-page request built by setDataRequest. That request is sent on first
 * load, on pull-to-refresh, on an INFO_UPDATE broadcast and silently after an EventBus payment
 * message. onResponseSuccess fills the views and stores flags that onClick later reads to choose
 * which screen to open. A separate message-count request updates the unread badge in the title
 * bar. The receiver and the EventBus subscription are registered in onCreate and released in
 * onDestroy.
 */
package com.mobile.community.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.MySettingActivity;
import com.mobile.community.activity.membercard.MemberCardListActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationDetailActivity;
import com.mobile.community.activity.mine.InviteNeighborsActivity;
import com.mobile.community.activity.mine.MyBagActivity;
import com.mobile.community.activity.mine.MyBalanceActivity;
import com.mobile.community.activity.mine.MyCarActivity;
import com.mobile.community.activity.mine.MyCouponActivity;
import com.mobile.community.activity.mine.MyFamilyActivity;
import com.mobile.community.activity.mine.MyPointActivity;
import com.mobile.community.activity.mine.NewsActivity;
import com.mobile.community.activity.mine.PaymentRecordActivity;
import com.mobile.community.activity.mine.PersonalCenterOrderRecordDetailActivity;
import com.mobile.community.activity.mine.PersonalInfoActivity;
import com.mobile.community.activity.mine.PickGoodsActivity;
import com.mobile.community.activity.mine.RealnameAuthenticationActivity;
import com.mobile.community.activity.mine.RealnameAuthenticationDetailActivity;
import com.mobile.community.activity.mine.RechargeRecordActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodCollectionActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodPersonTimelineActivity;
import com.mobile.community.bean.MsgCount;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.activity.MineBalanceInfo;
import com.mobile.community.bean.activity.MineBaseInfoRes;
import com.mobile.community.bean.activity.MineIntegralInfo;
import com.mobile.community.bean.activity.RealnameAuthInfoRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.MsgCountTool;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.BalanceAliasTextView;
import com.mobile.community.widgets.MeiTuanPullRefreshLayout;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述： 我的
 */
public class PersonalCenterFragment extends BaseNewFragment implements View.OnClickListener, MeiTuanPullRefreshLayout.OnRefreshListener {

    /**
     * Queue tag for reloads triggered by the INFO_UPDATE broadcast; each trigger path below queues
     * under its own tag and starts only that tag.
     */
    protected static final String CUSTOM_QUEUE_TAG = "HE";
    /**
     * Broadcast action that makes this fragment reload the index page; senders must use this exact
     * string, since onReceive compares it with equals.
     */
    public static final String INFO_UPDATE = "info_update";
    private RelativeLayout personalIconBtn = null;
    private LinearLayout balanceBtn = null;
    private LinearLayout happyBeanBtn = null;

    private RelativeLayout rechargeRecordBtn = null;
    private RelativeLayout paymentRecordBtn = null;

    private RelativeLayout householdAuthenticationBtn = null;
    private RelativeLayout realnameAuthenticationBtn = null;
    private RelativeLayout myFamilyBtn = null;
    private RelativeLayout pickGoodsBtn = null;
    private LinearLayout myCouponBtn = null;
    private RelativeLayout inviteNeighborsBtn = null;
    private LinearLayout myBagBtn = null;
    private RelativeLayout myCarBtn = null;
    /**
     * Customer record from the latest index reply; it stays null until a reply carries one, and it
     * is passed as is to the profile screen.
     */
    private UserInfo mCustomerInfo;
    private TextView mYaid;
    private ImageView personalIcon = null;
    /**
     * Set from the balance isSetPass value: 0 makes it true, 1 makes it false, and any other value
     * leaves the previous value; it is forwarded to the balance screen.
     */
    private boolean mIsSetPayPassword = false;
    /**
     * True while household verification is pending or approved (status 1 or 2); onClick then opens
     * the detail screen instead of the apply screen.
     */
    private boolean mIsHouseAuth = false;
    /**
     * True once the real-name record has a non-empty create time; onClick uses it to pick the
     * detail screen or the apply screen.
     */
    private boolean mIsRealNameAuth = false;

    /**
     * Raw total balance as text, unlike the two-decimal value shown in mBalance; null until the
     * first reply with balance data.
     */
    private String mAccountBalance;
    private TextView mHouseholdStatus;
    private TextView mRealNameStatus;
    private TextView mUserName;
    private TextView mBalance;
    private TextView mCoupon;
    private TextView mIntegral;
    private TextView mBag;

    private RelativeLayout mMemberCardBtn;
    private RelativeLayout mShoppingBtn;
    private RelativeLayout mOtherRecordBtn;
    private RelativeLayout mOrderRecordBtn;
    private RelativeLayout mySettingRelat;
    private RelativeLayout mySurveyRelat;
    private RelativeLayout myGeziRelat;
    private RelativeLayout myStopcardRelat;

    private MeiTuanPullRefreshLayout mPullRefreshLayout;
    /**
     * Read from the host activity intent in setTitleData; it controls whether the left head
     * controls stay visible and whether back finishes the activity.
     */
    private boolean isShowBack = false;
    /**
     * 消息页请求码
     */
    protected int NEWS_MSG = 11;

    /*
     * 收到信息更新广播时刷新个人信息
     */
    private BroadcastReceiver infoUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction().toString();
            if (action.equals(INFO_UPDATE)) {
                // Reloads the index page under CUSTOM_QUEUE_TAG with the pull-down loading UI,
                // then starts only that tag's queue.
                addYJLGsonRequest2QueueByTag(setDataRequest(), CUSTOM_QUEUE_TAG, LoadingUiType.PULLUPDOWN);
                startQueueRequests(true, CUSTOM_QUEUE_TAG);
            }
        }
    };

    /**
     * 创建 {@link PersonalCenterFragment}
     */
    public static PersonalCenterFragment newInstance() {
        return new PersonalCenterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes onEvent to String events on the default bus; this must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // 接收广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(INFO_UPDATE);
        // Registered on the host activity, so it is unregistered from that same activity in
        // onDestroy.
        getActivity().registerReceiver(infoUpdate, filter);

    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // Inflated without a parent; every view bound in setInitialView is looked up in this
        // mContentView.
        mContentView = inflater.inflate(R.layout.fragment_personal_center, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before the request is queued, so onResponseSuccess finds its TextViews
        // already set.
        setInitialView();
        setTitleData();
        // First load goes through the default queue rather than a tagged one.
        addYJLGsonRequest2DefaultQueue(setDataRequest());
        startDefaultQueueRequests(true);

    }

    /**
     * 设置标题
     */
    protected void setTitleData() {
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        // Title text comes from the config key YGJ_2_YSH_ME, with 我的 passed as the default.
        String title = getConfigTitle("YGJ_2_YSH_ME", "我的");
        // The extra defaults to false, so a host started without isShowBack hides the left button
        // and image below.
        isShowBack = getActivity().getIntent().getBooleanExtra("isShowBack", false);
        mHeadLayout.setTitleText(title);
        mHeadLayout.setTitleTextColorByRes(R.color.black_small_print);
        if (!isShowBack) {
            mHeadLayout.hideLeftButton();
            mHeadLayout.hideLeftImg();
        }
        // 移除原来的右侧button
        mHeadLayout.hideRightImg();
        // The right slot is reused as a message entry: icon, a 消息 label at size 12, and a click
        // that opens NewsActivity.
        mHeadLayout.setRightTextColor(this.getResources().getColorStateList(R.color.black_small_print));
        mHeadLayout.setRightImageResource(R.drawable.home_message_icon_selected);
        mHeadLayout.setRightAgainText("消息");
        mHeadLayout.setRightAgainTextSize(12);

        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                if (isShowBack) {
                    getActivity().finish();
                }
            }

            @Override
            public void onRightClickListener() {
                Intent intent = new Intent(getActivity(), NewsActivity.class);
                // Started for result with NEWS_MSG so onActivityResult can refresh the unread
                // count when the message screen returns RESULT_OK.
                startActivityForResult(intent, NEWS_MSG);
            }

        });

    }

    private void setInitialView() {
        mPullRefreshLayout = (MeiTuanPullRefreshLayout) mContentView.findViewById(R.id.person_pull_view_main);
        mPullRefreshLayout.setOnRefreshListener(this);
        mYaid = (TextView) mContentView.findViewById(R.id.yaid);
        mUserName = (TextView) mContentView.findViewById(R.id.username);
        // 修改yaid显示
        UserInfo customerInfo = CommunityApplication.getUserInfo();
        // Fills yaid and nickname from the cached user before any network reply; onResponseSuccess
        // overwrites them with the server values.
        if (customerInfo != null) {
            mYaid.setText(customerInfo.getYaid());
            mUserName.setText(customerInfo.getNickname());
        }
        mBalance = (TextView) mContentView.findViewById(R.id.balance);
        mCoupon = (TextView) mContentView.findViewById(R.id.coupon);

        mIntegral = (TextView) mContentView.findViewById(R.id.integral);

        mBag = (TextView) mContentView.findViewById(R.id.bag);
        mMemberCardBtn = (RelativeLayout) mContentView.findViewById(R.id.member_card_btn);
        mMemberCardBtn.setOnClickListener(this);

        mOrderRecordBtn = (RelativeLayout) mContentView.findViewById(R.id.order_record_btn);
        mOrderRecordBtn.setOnClickListener(this);

        mHouseholdStatus = (TextView) mContentView.findViewById(R.id.household_status);
        mRealNameStatus = (TextView) mContentView.findViewById(R.id.real_name_status);

        mShoppingBtn = (RelativeLayout) mContentView.findViewById(R.id.shopping_btn);

        mOtherRecordBtn = (RelativeLayout) mContentView.findViewById(R.id.other_record_btn);

        mShoppingBtn.setOnClickListener(this);
        mOtherRecordBtn.setOnClickListener(this);
        // 头像区域
        personalIconBtn = (RelativeLayout) mContentView.findViewById(R.id.personal_icon_btn);
        personalIconBtn.setOnClickListener(this);
        personalIcon = (ImageView) mContentView.findViewById(R.id.personal_icon);
        // 钱包的各自地方
        balanceBtn = (LinearLayout) mContentView.findViewById(R.id.balance_btn);
        balanceBtn.setOnClickListener(this);
        happyBeanBtn = (LinearLayout) mContentView.findViewById(R.id.happy_bean_btn);
        happyBeanBtn.setOnClickListener(this);

        // 充值、支出记录
        rechargeRecordBtn = (RelativeLayout) mContentView.findViewById(R.id.recharge_record_btn);
        rechargeRecordBtn.setOnClickListener(this);
        paymentRecordBtn = (RelativeLayout) mContentView.findViewById(R.id.payment_record_btn);
        paymentRecordBtn.setOnClickListener(this);

        // 家人 朋友

        householdAuthenticationBtn = (RelativeLayout) mContentView.findViewById(R.id.household_authentication_btn);
        householdAuthenticationBtn.setOnClickListener(this);
        realnameAuthenticationBtn = (RelativeLayout) mContentView.findViewById(R.id.realname_authentication_btn);
        realnameAuthenticationBtn.setOnClickListener(this);
        myFamilyBtn = (RelativeLayout) mContentView.findViewById(R.id.my_family_btn);
        myFamilyBtn.setOnClickListener(this);
        pickGoodsBtn = (RelativeLayout) mContentView.findViewById(R.id.pick_goods_btn);
        pickGoodsBtn.setOnClickListener(this);

        // card
        myCouponBtn = (LinearLayout) mContentView.findViewById(R.id.my_coupon_btn);
        myCouponBtn.setOnClickListener(this);
        inviteNeighborsBtn = (RelativeLayout) mContentView.findViewById(R.id.invite_neighbors_btn);
        inviteNeighborsBtn.setOnClickListener(this);
        myBagBtn = (LinearLayout) mContentView.findViewById(R.id.my_bag_btn);
        myBagBtn.setOnClickListener(this);
        myCarBtn = (RelativeLayout) mContentView.findViewById(R.id.my_car_btn);
        myCarBtn.setOnClickListener(this);

        // 设置
        mySettingRelat = (RelativeLayout) mContentView.findViewById(R.id.my_setting_relat);
        mySurveyRelat = (RelativeLayout) mContentView.findViewById(R.id.my_survey_relat);
        myGeziRelat = (RelativeLayout) mContentView.findViewById(R.id.my_gezi_relat);
        myStopcardRelat = (RelativeLayout) mContentView.findViewById(R.id.my_stopcard_relat);
        mySettingRelat.setOnClickListener(this);
        mySurveyRelat.setOnClickListener(this);
        myGeziRelat.setOnClickListener(this);
        myStopcardRelat.setOnClickListener(this);

        // These two entries keep no field; onClick matches them by id only.
        getView(R.id.my_site_btn).setOnClickListener(this);
        getView(R.id.my_collection_btn).setOnClickListener(this);

    }

    /**
     * 获取客户信息-静默
     */
    public void getUserInfoSilence() {

        // isReloginSucess is a base-class flag: when it is false this call only sets it true and
        // sends nothing, so the next call does the silent fetch.
        if (isReloginSucess) {
            // Uses the SILENCE loading type and its own silence tag, separate from the other
            // queues.
            addYJLGsonRequest2QueueByTag(setDataRequest(), "silence", LoadingUiType.SILENCE);
            startQueueRequests(false, "silence");
        } else {
            isReloginSucess = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the badge from the shared MsgCountTool count each time the fragment resumes,
        // without a network call.
        showNoreadMsgNumber();
    }

    public void showNoreadMsgNumber() {
        // Zero or negative counts hide the badge; a count of 3, for example, sets the badge text
        // to 3 and makes it visible.
        if (MsgCountTool.getInstance().getNoReadCount() <= 0) {
            mHeadLayout.setMsgNumberTextViewVisible(View.GONE);
        } else {
            mHeadLayout.setMsgNumber(MsgCountTool.getInstance().getNoReadCount());
            mHeadLayout.setMsgNumberTextViewVisible(View.VISIBLE);
        }

    }

    /**
     * 获取个人基本信息
     */
    private YJLGsonRequest<MineBaseInfoRes> setDataRequest() {

        // The index-page call takes no parameters, so the map stays empty; the reply is parsed
        // into MineBaseInfoRes and delivered to this fragment's callbacks.
        HashMap<String, String> format = new HashMap<String, String>();
        return new YJLGsonRequest<MineBaseInfoRes>("life.yalife.mine.indexPage", format, MineBaseInfoRes.class, this);
    }

    @Override
    public void onResponseSuccess(Object response, boolean loadDataFromServer, Object tag, Object taskParams) {
        // Every request of this fragment reports here; the reply type separates the index-page
        // reply from the message-count reply.
        super.onResponseSuccess(response, loadDataFromServer, tag, taskParams);
        if (response instanceof MineBaseInfoRes) {
            // Stops the pull-to-refresh spinner for any index reply, whichever path sent the
            // request.
            if (mPullRefreshLayout != null) {
                mPullRefreshLayout.setRefreshing(false);
            }
            MineBaseInfoRes mineBaseInfoRes = (MineBaseInfoRes) response;

            MineBalanceInfo balanceInfo = mineBaseInfoRes.getBalance();
            if (balanceInfo != null) {
                // The view shows the value through format2Bit, while mAccountBalance keeps the raw
                // value through string concatenation.
                mBalance.setText(MoneyFormatUtil.format2Bit(balanceInfo.getTotalBalance()));
                mAccountBalance = balanceInfo.getTotalBalance() + "";
                // Mapping is 0 to true and 1 to false; any other value keeps the previous flag but
                // is still saved to preferences below.
                if (balanceInfo.getIsSetPass() == 0) {
                    mIsSetPayPassword = true;
                } else if (1 == balanceInfo.getIsSetPass()) {
                    mIsSetPayPassword = false;
                }
                PreferencesUtils.setIsSetPass(getActivity(), balanceInfo.getIsSetPass());
            }

            // Counts get unit suffixes, so 2 usable coupons show as 2张可用 and 1 gift package shows
            // as 1个待取.
            mCoupon.setText(mineBaseInfoRes.getUsableCouponCount() + "张可用");
            mBag.setText(mineBaseInfoRes.getTotalGiftPkg() + "个待取");

            MineIntegralInfo integralInfo = mineBaseInfoRes.getIntegral();
            if (integralInfo != null) {
                mIntegral.setText(integralInfo.getTotalCredit() + "");
            }

            // 修改用户信息
            mCustomerInfo = mineBaseInfoRes.getCustomer();
            if (mCustomerInfo != null) {
                CommunityApplication.setUserInfo(mCustomerInfo);
                mUserName.setText(mCustomerInfo.getNickname());
                mYaid.setText(mCustomerInfo.getYaid());
                YjlImageLoader.getInstance().displayImage(mCustomerInfo.getPortrait(), personalIcon, YjlImageLoaderOption.createSqurePortraitDisplayImageOptions());
            }
            // The balance label is reset to 余额 on every index reply.
            BalanceAliasTextView balanceAliasTextView = (BalanceAliasTextView) mContentView.findViewById(R.id.personal_center_balance);
            balanceAliasTextView.setText("余额");

            // 家庭认证UI
            UserInfo userInfo = CommunityApplication.getUserInfo();
            if (userInfo == null) {
                mIsHouseAuth = false;
                mHouseholdStatus.setText("未认证");
            } else {
                // Status codes: 0 未认证, 1 审核中, 2 已认证, 3 认证失败; only 1 and 2 set the flag true, and
                // any other code clears the flag but leaves the label text unchanged.
                if (userInfo.getResidentCertiStatus() == 0) {
                    mHouseholdStatus.setText("未认证");
                    mIsHouseAuth = false;
                } else if (userInfo.getResidentCertiStatus() == 1) {
                    mHouseholdStatus.setText("审核中");
                    mIsHouseAuth = true;
                } else if (userInfo.getResidentCertiStatus() == 2) {
                    mHouseholdStatus.setText("已认证");
                    mIsHouseAuth = true;
                } else if (userInfo.getResidentCertiStatus() == 3) {
                    mHouseholdStatus.setText("认证失败");
                    mIsHouseAuth = false;
                } else {
                    mIsHouseAuth = false;
                }
            }

            // 实名认证UI
            RealnameAuthInfoRes unionPayCertification = mineBaseInfoRes.getUnionPayCertification();
            if (unionPayCertification == null) {
                mIsRealNameAuth = false;
                mRealNameStatus.setText("未认证");
            } else {
                // Real-name status depends only on the create time: null or empty means
                // unverified, anything else means verified; "".equals runs first and returns false
                // for null.
                if ("".equals(unionPayCertification.getCreateTime()) || unionPayCertification.getCreateTime() == null) {
                    mIsRealNameAuth = false;
                    mRealNameStatus.setText("未认证");
                } else {
                    mIsRealNameAuth = true;
                    mRealNameStatus.setText("已认证");
                }
            }

        } else if (response instanceof MsgCount) {
            MsgCount result = (MsgCount) response;
            MsgCountTool.getInstance().setNoReadCount(result.getNotReadCount());
            showNoreadMsgNumber();
        }
    }

    /**
     * EventBus String handler: finishAll closes the host activity, treat_payment_sucess reloads
     * the index page silently, and other strings are ignored.
     */
    public void onEvent(String mag) {
        if ("finishAll".equals(mag)) {
            getActivity().finish();
        } else if ("treat_payment_sucess".equals(mag)) {
            getUserInfoSilence();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the receiver and the EventBus subscription made in onCreate before the base
        // teardown runs.
        if (null != infoUpdate) {
            getActivity().unregisterReceiver(infoUpdate);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResponseCodeFailure(int errorCode, String errorType, String errorDesc, Object tag, Object taskParams) {
        // Both failure callbacks stop the spinner, so a failed pull refresh still ends its
        // refreshing state; the base handles the rest.
        super.onResponseCodeFailure(errorCode, errorType, errorDesc, tag, taskParams);
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object taskParams) {
        super.onResponseFailure(error, tag, taskParams);
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the photo timeline needs the cached user and does nothing when
        // none is cached.
        if (view.getId() == R.id.my_site_btn) { // 我的照片
            UserInfo userInfo = CommunityApplication.getUserInfo();
            if (userInfo != null) {
                NeighborhoodPersonTimelineActivity.start(getActivity(), userInfo.getAccoutId(), userInfo.getName(), userInfo.getPortrait());
            }
        } else if (view.getId() == R.id.my_collection_btn) { // 我收藏的照片
            NeighborhoodCollectionActivity.start(getActivity());
        } else if (view.getId() == R.id.member_card_btn) {  // 会员卡
            MemberCardListActivity.start(getActivity());
        } else if (view.getId() == R.id.personal_icon_btn) {
            Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
            // Passes the last customer from the index reply as the customerInfo extra.
            intent.putExtra("customerInfo", mCustomerInfo);
            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.balance_btn) {
            Intent intent = new Intent(getActivity(), MyBalanceActivity.class);
            // Passes the pay-password flag and the raw balance text gathered by onResponseSuccess.
            intent.putExtra("isSetPayPassword", mIsSetPayPassword);
            intent.putExtra("accountBalance", mAccountBalance);
            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.order_record_btn) { // 订单记录
            Intent intent = new Intent(getActivity(), PersonalCenterOrderRecordDetailActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.happy_bean_btn) {  // 我的积分
            MyPointActivity.start(getActivity());
        } else if (view.getId() == R.id.recharge_record_btn) {  // 充值记录
            Intent intent = new Intent(getActivity(), RechargeRecordActivity.class);
            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.payment_record_btn) {    // 支出记录
            Intent intent = new Intent(getActivity(), PaymentRecordActivity.class);
            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.shopping_btn) {    // 我的购物
            // Shopping and other records only show the function_hint toast and open nothing.
            ToastUtils.showShortToast(getActivity(), R.string.function_hint);
        } else if (view.getId() == R.id.other_record_btn) {
            ToastUtils.showShortToast(getActivity(), R.string.function_hint);
        } else if (view.getId() == R.id.household_authentication_btn) { // 家庭认证
            // Pending or approved households (status 1 or 2) see the detail screen; all others,
            // including a failed check, get the apply screen.
            if (mIsHouseAuth) {
                Intent intent = new Intent(getActivity(), HouseholdAuthenticationDetailActivity.class);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), HouseholdAuthenticationActivity.class);
                getActivity().startActivity(intent);
            }
        } else if (view.getId() == R.id.realname_authentication_btn) {   // 实名认证
            // A real-name record with a create time opens the detail screen; otherwise the apply
            // screen opens.
            if (mIsRealNameAuth) {
                Intent intent = new Intent(getActivity(), RealnameAuthenticationDetailActivity.class);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), RealnameAuthenticationActivity.class);
                getActivity().startActivity(intent);
            }
        } else if (view.getId() == R.id.my_family_btn) {  // 我的家人
            Intent intent = new Intent(getActivity(), MyFamilyActivity.class);
            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.pick_goods_btn) { // 取货码
            Intent intent = new Intent(getActivity(), PickGoodsActivity.class);
            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.my_coupon_btn) {  // 我的优惠券
            Intent intent = new Intent(getActivity(), MyCouponActivity.class);
            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.invite_neighbors_btn) {   // 邀请邻居
            Intent intent = new Intent(getActivity(), InviteNeighborsActivity.class);
            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.my_bag_btn) { //  我的礼包
            Intent intent = new Intent(getActivity(), MyBagActivity.class);
            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.my_car_btn) {   // 我的车位
            Intent intent = new Intent(getActivity(), MyCarActivity.class);
            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.my_setting_relat) { // 设置
            Intent intent = new Intent(getActivity(), MySettingActivity.class);
            getActivity().startActivity(intent);
        }
    }

    public void sendSlienceMsgCountReq() {
        // Loads the unread message count silently with the same isReloginSucess gate as
        // getUserInfoSilence: a false flag is only flipped to true and nothing is sent.
        if (isReloginSucess) {
            // 获取消息数量
            YJLGsonRequest<MsgCount> faultGsonRequest = new YJLGsonRequest<MsgCount>("base.msgPush.loadMsgCount", MsgCount.class, this);
            addYJLGsonRequest2QueueByTag(faultGsonRequest, "MsgCount", LoadingUiType.SILENCE);
            // The parser key is set before the MsgCount queue is started, pointing the parser at
            // data.msgCount in the reply.
            faultGsonRequest.setParserKey("data.msgCount");
            startQueueRequests(true, "MsgCount");
        } else {
            isReloginSucess = true;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the index page under its own getUser tag; the spinner is stopped
        // in the success or failure callbacks.
        addYJLGsonRequest2QueueByTag(setDataRequest(), "getUser", LoadingUiType.PULLUPDOWN);
        startQueueRequests(false, "getUser");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The message screen returning RESULT_OK triggers a fresh unread count.
        if (requestCode == NEWS_MSG) {
            if (resultCode == Activity.RESULT_OK) {
                sendSlienceMsgCountReq();
            }
        } else if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
                ToastUtils.showShortToast(getActivity(), "select image: " + CollectionUtils.getSize(resultList));
            }
        }
    }
}
