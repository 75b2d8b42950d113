/*
 * Looks up owed property fees by mobile number and lets the user open a room to pay. After a typed
 * number passes checkMobile, a list request returns the rooms, shown in a pull-to-refresh list
 * whose footer holds an invoice tip. The same list request is sent from the search button, pull
 * refresh, a "room_update" broadcast, and a payment-success event three seconds later. Each of
 * these reads the search box and is gated by checkMobile. A row tap or either adapter button sends
 * a room to the prestore screen when its isPay flag is 1, and to the fast detail screen otherwise.
 * A tips request runs silently once the views are built and fills the footer text.
 */
package com.mobile.community.fragment.housekeep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.housekeep.PropertyFeeAddRoomActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicActivity;
import com.mobile.community.activity.housekeep.PropertyFeeFastDetailActivity;
import com.mobile.community.activity.housekeep.PropertyFeePrestoreActivity;
import com.mobile.community.adapter.PropertyFeeNewFastAdapter;
import com.mobile.community.bean.GetTipByCodeAndCommIdRes;
import com.mobile.community.bean.activity.PropertyFeeInfo;
import com.mobile.community.bean.activity.PropertyFeeInfoRes;
import com.mobile.community.bean.activity.PropertyOrderRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.MeiTuanPullRefreshLayout;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyFeeFastFragment extends BaseNewFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, MeiTuanPullRefreshLayout.OnRefreshListener,
        PropertyFeeNewFastAdapter.PropertyFeeAdapterBtnClickListener {

    /**
     * Footer text view for the invoice tip. It is hidden until a non-empty room list arrives and
     * hidden again when a lookup finds nothing.
     */
    TextView tvInvoiceTips;
    private ListView mListView;
    private PropertyFeeNewFastAdapter mPropertyFeeAdapter = null;
    private MeiTuanPullRefreshLayout mPullViewMain;
    /**
     * Backing list shared with the adapter through its constructor. It is cleared and refilled in
     * place, so notifyDataSetChanged is enough for the adapter to see new rooms.
     */
    private List<PropertyFeeInfo> mPropertyFeeInfos = new ArrayList<>();
    private EditText searchEdittext;
    private Button btnSearch;
    private LinearLayout llt;
    private TextView phoneTxt;
    private RelativeLayout rltNoSearch;
    /**
     * Broadcast action the receiver listens for. It is public so other screens can send it to make
     * this list reload.
     */
    public static final String ROOM_UPDATE = "room_update";

    /* Loading Request queue Tag Class */
    protected static final String CUSTOM_QUEUE_TAG = "HE";
    /**
     * Read only in the PropertyOrderRes branch. While it is null, that branch starts no payment.
     */
    PropertyFeeInfo mSelectedPropertyFeeInfo;
    /**
     * Create new custom instance
     */
    public static PropertyFeeFastFragment newInstance() {
        return new PropertyFeeFastFragment();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_property_fee_fast;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerLayout) {
        super.initHeaderView(headerLayout);
        headerLayout.setTitleText(R.string.property_fee_ft);
        headerLayout.hideRightImg();
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        setInitializeView();

        // The tips request runs under its own tag with silent loading, so it does not show loading
        // UI or wait on the list queue.
        addYJLGsonRequest2QueueByTag(getTipsRequest(), "getips", LoadingUiType.SILENCE);
        startQueueRequests(false, "getips");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver and the event-bus registration made here are both removed in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ROOM_UPDATE);
        getActivity().registerReceiver(
                dataUpdate, intentFilter);
        EventBus.getDefault().register(this);
    }

    /**
     * Checks the trimmed search text with EditUtil.checkPhone. On failure it shows a toast and
     * returns false, and every caller then stops before sending a request.
     */
    private boolean checkMobile() {
        if (!EditUtil.checkPhone(searchEdittext.getText().toString().trim())) {
            toast("请输入正确的手机号！");
            return false;
        }
        return true;
    }

    /**
     * The mobile number is read when the request is built, not when the caller was triggered.
     */
    private YJLGsonRequest<PropertyFeeInfoRes> setDataRequest() {
        String strPhone = searchEdittext.getText().toString().trim();
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("mobile", strPhone);

        return new YJLGsonRequest<PropertyFeeInfoRes>(
                "property.lateFeeService.quickLateFeeList", requestParams, PropertyFeeInfoRes.class, this);
    }

    private YJLGsonRequest<GetTipByCodeAndCommIdRes> getTipsRequest() {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("code", "STATIC_STR_QUICK_PAYMENT");
        YJLGsonRequest<GetTipByCodeAndCommIdRes> ygr = new YJLGsonRequest<GetTipByCodeAndCommIdRes>(
                "property.tips.getTipByCodeAndCommId", hashMap, GetTipByCodeAndCommIdRes.class, this);
        ygr.setDataParserKey();
        return ygr;
    }


    private void setInitializeView() {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens over the
        // search box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rltNoSearch = getView(R.id.rlt_no_search);
        btnSearch = getView(R.id.btn_search);
        mPullViewMain = getView(R.id.pull_view_main);
        mListView = getView(R.id.listview);
        searchEdittext = getView(R.id.search_edittext);
        llt = getView(R.id.llt);
        phoneTxt = getView(R.id.phone_txt);
        // The service number comes from the preference "phone_400", with a fixed default. The same
        // lookup supplies the number dialled when llt is tapped.
        phoneTxt.setText(PreferencesUtils.getString(getActivity(), "phone_400", "400-000-0000"));
        mListView.setOnItemClickListener(this);
        mPropertyFeeAdapter = new PropertyFeeNewFastAdapter(getActivity(), mPropertyFeeInfos);
        mPropertyFeeAdapter.setmPropertyFeeAdapterBtnClickListener(this);
        mListView.setAdapter(mPropertyFeeAdapter);
        mPullViewMain.setOnRefreshListener(this);
        btnSearch.setOnClickListener(this);
        llt.setOnClickListener(this);

        // The footer is inflated without a parent and starts hidden. A successful list response
        // makes its tip visible.
        LinearLayout footLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.foot_invoice, null);
        tvInvoiceTips = (TextView) footLayout.findViewById(R.id.tv_invoice_tips);
        tvInvoiceTips.setVisibility(View.GONE);
        mListView.addFooterView(footLayout);
        mListView.setBackgroundResource(R.drawable.normal_background);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position counts header views, so they are subtracted first. The footer's index
        // then equals the list size and fails the bounds check. Example: with no headers and 2
        // rooms, tapping the footer gives 2, which is not less than 2, so nothing opens.
        int tempPosition = position - mListView.getHeaderViewsCount();
        if (tempPosition < mPropertyFeeInfos.size()) {
            PropertyFeeInfo info = mPropertyFeeInfos.get(tempPosition);
            // isPay equal to 1 opens the prestore screen with mode 2. Any other value opens the
            // fast detail screen.
            if (info.getIsPay() == 1) {
                PropertyFeePrestoreActivity.start(getActivity(), info, 2);
            } else {
                PropertyFeeFastDetailActivity.start(getActivity(), info);
            }
        }
    }

    /**
     * Request UI is cleared before the number is checked. The Handler is created on the main
     * thread, where EventBus delivers this call. The request is built inside run, so it reads the
     * search box about 3000 ms after the event.
     */
    public void onEventMainThread(String result) {
        if ("treat_payment_sucess".equals(result)) {
            clearAllRequestManagerUI();
            if (!checkMobile()) {
                return;
            }
            // 延迟3秒后刷新列表
            Handler handle = new Handler();
            handle.postDelayed(new Runnable() {
                public void run() {
                    addYJLGsonRequest2QueueByTag(setDataRequest(), CUSTOM_QUEUE_TAG,
                            LoadingUiType.DIALOGTOAST);
                    startQueueRequests(true,
                            CUSTOM_QUEUE_TAG);
                }
            }, 3000);
        }
    }

    /**
     * Reloads the room list when the "room_update" action arrives, using pull-style loading UI.
     * Unlike the payment event, it checks the number before clearing request UI.
     */
    private BroadcastReceiver dataUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction().toString();
            if (ROOM_UPDATE.equals(action)) {
                if (!checkMobile()) {
                    return;
                }
                clearAllRequestManagerUI();
                addYJLGsonRequest2QueueByTag(setDataRequest(), CUSTOM_QUEUE_TAG, LoadingUiType.PULLUPDOWN);
                startQueueRequests(true, CUSTOM_QUEUE_TAG);

            }
        }

    };

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate before passing to the base class.
        if (dataUpdate != null) {
            getActivity().unregisterReceiver(dataUpdate);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The add-room and bind-tips ids open their screens directly. Only btn_search and llt have
        // listeners set in this fragment.
        if (id == R.id.property_add_btn) {
            Intent intent = new Intent(getActivity(), PropertyFeeAddRoomActivity.class);
            getActivity().startActivity(intent);

        } else if (id == R.id.tv_bind_tips) {
            PropertyFeeByElectronicActivity.start(getActivity());

        } else if (id == R.id.btn_search) {
            if (!checkMobile()) {
                return;
            }
            // Old rooms are cleared from the screen before the request, so stale rows are not
            // shown while the dialog loads.
            mPropertyFeeInfos.clear();
            mPropertyFeeAdapter.notifyDataSetChanged();
            addYJLGsonRequest2QueueByTag(setDataRequest(), "silence", LoadingUiType.DIALOG_ALL);
            startQueueRequests(true, "silence");

        } else if (id == R.id.llt) {
            // Dials the same preference-backed number shown in phone_txt.
            PhoneUtils.call(getActivity(), PreferencesUtils.getString(getActivity(), "phone_400", "400-000-0000"));

        }
    }


    @Override
    public void onRefresh() {
        // An invalid number still ends the pull gesture, otherwise the refresh indicator would
        // keep spinning with no request to stop it.
        if (!checkMobile()) {
            if (mPullViewMain != null) {
                mPullViewMain.setRefreshing(false);
            }
            return;
        }
        addYJLGsonRequest2QueueByTag(setDataRequest(), "silence", LoadingUiType.PULLUPDOWN);
        startQueueRequests(true, "silence");

    }

    @Override
    public void onResponseSuccess(Object data, boolean isCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(data, isCache, requestTag, queueTag);
        // A list response always ends refreshing. A non-empty list replaces the rooms, removes the
        // list background, and swaps the no-result panel and call row for the list and tip. A null
        // or empty list shows the no-result panel and call row and hides the list, leaving the old
        // rooms in the hidden adapter.
        if (data instanceof PropertyFeeInfoRes) {
            if (mPullViewMain != null) {
                mPullViewMain.setRefreshing(false);
            }
            // 获取房间列表成功
            PropertyFeeInfoRes res = (PropertyFeeInfoRes) data;
            List<PropertyFeeInfo> list = res.getInfos();
            // 如果获得房间列表则
            if (list != null && list.size() > 0) {
                mPropertyFeeInfos.clear();
                mPropertyFeeInfos.addAll(list);
                mPropertyFeeAdapter.notifyDataSetChanged();
                mListView.setBackground(null);
                rltNoSearch.setVisibility(View.GONE);
                llt.setVisibility(View.GONE);
                mPullViewMain.setVisibility(View.VISIBLE);
                tvInvoiceTips.setVisibility(View.VISIBLE);

            } else {
                rltNoSearch.setVisibility(View.VISIBLE);
                llt.setVisibility(View.VISIBLE);
                mPullViewMain.setVisibility(View.GONE);
                tvInvoiceTips.setVisibility(View.GONE);

            }

        } else if (data instanceof PropertyOrderRes) {
            // 获取订单成功
            PropertyOrderRes res = (PropertyOrderRes) data;

            // The payment body prefixes the address with the fee text. The selected room's total
            // is converted to an int amount, and DefrayOrderActivity starts for a result with
            // request code 1.
            if (mSelectedPropertyFeeInfo != null) {
                String mBody = "缴纳物业费-" + mSelectedPropertyFeeInfo.getLateAddress();
                int remit = MoneyFormatUtil.parserDouble2MoneyInt(mSelectedPropertyFeeInfo.getTotalAmount());
                startActivityForResult(
                        DefrayOrderActivity
                                .getStartActivityIntentByOrderNo(getActivity(),
                                        res.getOrderNo(),
                                        Long.valueOf(remit),
                                        res.getAppId(),
                                        res.getMerchantId(),
                                        res.getSecretCode(),
                                        res.getCallUrl(),
                                        mBody,mBody,
                                        res.getDisablePayway(),res.getPayOrderNo(),1), 1);
            }
        } else if (data instanceof GetTipByCodeAndCommIdRes) {
            GetTipByCodeAndCommIdRes res = (GetTipByCodeAndCommIdRes) data;
            // An empty tip leaves the footer's layout text unchanged.
            if (!StringUtils.isEmpty(res.getTip())) {
                tvInvoiceTips.setText(res.getTip());
            }
        }
    }


    @Override
    public void onResponseCodeFailure(int code, String msg, String rel, Object requestTag, Object queueTag) {
        super.onResponseCodeFailure(code, msg, rel, requestTag, queueTag);
        // Both failure paths stop the refresh indicator, so a failed pull or reload does not leave
        // it spinning.
        if (mPullViewMain != null) {
            mPullViewMain.setRefreshing(false);
        }
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object requestTag, Object queueTag) {
        super.onResponseFailure(volleyError, requestTag, queueTag);
        if (mPullViewMain != null) {
            mPullViewMain.setRefreshing(false);
        }
    }

    @Override
    public void onPayPropertyFeeNow(PropertyFeeInfo t) {

        // Both adapter buttons route by isPay exactly like a row tap.
        if (t.getIsPay() == 1) {
            PropertyFeePrestoreActivity.start(getActivity(), t, 2);
        } else {
            PropertyFeeFastDetailActivity.start(getActivity(), t);
        }
    }

    @Override
    public void onPrePayPropertyFee(PropertyFeeInfo t) {
        if (t.getIsPay() == 1) {
            PropertyFeePrestoreActivity.start(getActivity(), t, 2);
        } else {
            PropertyFeeFastDetailActivity.start(getActivity(), t);
        }
    }
}
