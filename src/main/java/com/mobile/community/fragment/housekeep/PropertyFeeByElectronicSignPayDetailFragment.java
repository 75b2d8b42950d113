/*
 * Shows the details of one withholding order, picked by the order number passed in the intent.
 * Setup starts the detail request on the default queue and a tip request on its own "getips" tag
 * with silent loading. Every response comes back through onResponseSuccess, which branches on the
 * result type. The detail response fills the views and, unless the screen was opened from the
 * record list (local == 1), asks for the room's sign info; that info is kept for the "更换" header
 * action. The tip response shows a dialog at most once per order number and records the shown
 * numbers in preferences.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.housekeep.PropertyFeeBindBankCardActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicSignPayDetailActivity;
import com.mobile.community.bean.GetTipByCodeAndCommIdRes;
import com.mobile.community.bean.activity.PropertyEntrustSignDetailRes;
import com.mobile.community.bean.activity.PropertyFeeElectronicSignRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * la - lateFees 滞纳金, owe -oweMoney 欠费
 */
public class PropertyFeeByElectronicSignPayDetailFragment extends BaseNewFragment {
    /**
     * Key for the detail request, and the value checked against and appended to the
     * "shown_order_nos" preference when the tip dialog is considered.
     */
    String orderNo;
    /**
     * 1 when opened from the record list, whose fragment passes 1; -1 when the extra is missing.
     * It decides whether sign info is fetched, what the change action does, and whether the tip
     * dialog may appear.
     */
    int local;

    private LinearLayout lltItem;
    private TextView tvAddress;
    private TextView tvMoney;
    private TextView tvStatus;
    private TextView tvCause;
    private TextView tvOweMoney;
    private TextView tvLateFees;
    private TextView tvOrderNo;
    private TextView tvCreateTime;
    private TextView tvPayTime;
    private TextView tvPayMethod;
    private RelativeLayout rltBg;
    private RelativeLayout rltPayTime;
    private LinearLayout lltPhone;
    private TextView phoneTxt;
    /**
     * Kept from initHeaderView so a later failed-order response can add the right-side "更换" text
     * and its listener; the header must therefore be set up before that response arrives.
     */
    TitleHeadLayout headLayout;
    /**
     * Stays null until the getSignInfo response arrives, and that request is only sent when local
     * != 1, so from the record list it is never set.
     */
    PropertyFeeElectronicSignRes.InfosBean info;

    public static PropertyFeeByElectronicSignPayDetailFragment newInstance() {
        return new PropertyFeeByElectronicSignPayDetailFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        orderNo = intent.getStringExtra(PropertyFeeByElectronicSignPayDetailActivity.ORDERNO);
        local = intent.getIntExtra(PropertyFeeByElectronicSignPayDetailActivity.LOCAL, -1);
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        super.initHeaderView(headLayout);
        headLayout.setTitleText(R.string.property_fee_electronic_sign_pay_detail);
        headLayout.hideRightImg();
        this.headLayout = headLayout;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_property_fee_by_electronic_sign_pay_detail;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        setInitializeView();
        // The detail and tip requests go to different queues, so each is started separately: the
        // default queue first, then the "getips" tag.
        addYJLGsonRequest2DefaultQueue(getInfoRequest());
        startDefaultQueueRequests(true);
        addYJLGsonRequest2QueueByTag(getTipsRequest(), "getips", LoadingUiType.SILENCE);
        startQueueRequests(false, "getips");

    }

    private void setInitializeView() {
        this.tvAddress = (TextView) getView(R.id.tv_address);
        this.tvMoney = (TextView) getView(R.id.tv_money);
        this.tvStatus = (TextView) getView(R.id.tv_status);
        this.tvCause = (TextView) getView(R.id.tv_cause);
        this.tvOweMoney = (TextView) getView(R.id.tv_owe_money);
        this.tvOrderNo = (TextView) getView(R.id.tv_order_no);
        this.tvLateFees = (TextView) getView(R.id.tv_late_fees);
        this.tvCreateTime = (TextView) getView(R.id.tv_create_time);
        this.tvPayTime = (TextView) getView(R.id.tv_pay_time);
        this.tvPayMethod = (TextView) getView(R.id.tv_pay_method);
        lltItem = (LinearLayout) getView(R.id.llt_item);
        rltBg = (RelativeLayout) getView(R.id.rlt_bg);
        rltPayTime = (RelativeLayout) getView(R.id.rlt_pay_time);


        // Adds a phone footer below the content, aligned to the bottom of the base class's root
        // RelativeLayout.
        View view = View.inflate(getActivity(), R.layout.faq_foot_phone, null);
        view.setPadding(0, 15, 0, 15);
        phoneTxt = (TextView) view.findViewById(R.id.phone_text);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mRootViewRelative.addView(view, layoutParams);
        // The number comes from the "phone_400" preference, with a fixed fallback. The click
        // handler reads it again when tapped, so a value stored after setup is still dialed.
        phoneTxt.setText(
                PreferencesUtils.getString(getActivity(), "phone_400", "400-000-0000"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.call(getActivity(), PreferencesUtils
                        .getString(getActivity(), "phone_400", "400-000-0000"));
            }
        });
    }

    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object tag, Object reuqestTag) {
        super.onResponseSuccess(result, isCache, tag, reuqestTag);
        // Detail response: it fills every field and rebuilds the item rows.
        if (result instanceof PropertyEntrustSignDetailRes) {
            PropertyEntrustSignDetailRes model = (PropertyEntrustSignDetailRes) result;
            // Sign info is only needed by the change action outside the record list; its roomId
            // comes from this response, so it can only be requested here.
            if (local != 1) {
                addYJLGsonRequest2DefaultQueue(getInfoRequest(model.getRoomId()));
                startDefaultQueueRequests(true);
            }
            tvAddress.setText(model.getAddress());
            // Amounts arrive in cents and are shown as yuan through float division, e.g. 12345
            // gives "123.45" and 1000 gives "10.0".
            tvMoney.setText(model.getOrderTotalMoney() / 100f + "");
            // Only status 1 counts as success. Any other value takes the failure styling, hides
            // the pay-time row and shows the change action.
            if (model.getEntrustStatus() == 1) {
                tvStatus.setText("代扣成功");
                tvStatus.setBackgroundResource(R.drawable.shape_electronic_pay_status_round_green);
                rltBg.setBackgroundResource(R.drawable.shape_green_aquare_coner);
                rltPayTime.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setText("代扣失败");
                tvStatus.setBackgroundResource(R.drawable.shape_electronic_pay_status_round_orange);
                tvCause.setText(model.getFailCause());
                rltBg.setBackgroundResource(R.drawable.shape_orange_aquare_corner);
                rltPayTime.setVisibility(View.GONE);
                // The change action is added only in the failure branch, so a successful order has
                // no right-side header text.
                headLayout.setRightAgainText("更换");
                headLayout.setRightTextColor(ContextCompat.getColor(getActivity(), R.color.main_blue));
                headLayout.setRightAgainTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From the record list, this event makes that list finish its activity.
                        // Otherwise, once info has arrived, the bind-card screen opens with info
                        // and position 0. In both cases this screen then closes.
                        if (local == 1) {
                            EventBus.getDefault().post("event_sign_change");
                        } else if (info == null) {
                            return;
                        } else {
                            PropertyFeeBindBankCardActivity.start(getContext(), info, 0);
                        }
                        PropertyFeeByElectronicSignPayDetailFragment.this.getActivity().finish();
                    }
                });
            }
            // These two amounts also come in cents, like the total, and get a "￥" prefix.
            tvOweMoney.setText("￥" + model.getBaseAmount() / 100f);
            tvLateFees.setText("￥" + model.getLatefee() / 100f);
            tvOrderNo.setText(model.getOrderNo());
            tvCreateTime.setText(DateUtils.yyyymmddhhmmFormat(Long.valueOf(model.getCreateTime())));
            tvPayTime.setText(DateUtils.yyyymmddhhmmFormat(Long.valueOf(model.getPayTime())));
            tvPayMethod.setText(model.getAcctNo());
            // Clears earlier rows so a repeated detail response does not stack duplicates.
            lltItem.removeAllViews();
            // One row per billed item, showing name, start and end date on two lines, and amount
            // in yuan.
            for (int i = 0; i < model.getItems().size(); i++) {
                LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater()
                        .inflate(R.layout.item_property_bill_content, null);
                TextView tvName = (TextView) linearLayout.findViewById(R.id.tv_name);
                TextView tvDate = (TextView) linearLayout.findViewById(R.id.tv_date);
                TextView tvMoney = (TextView) linearLayout.findViewById(R.id.tv_money);
                tvName.setText(model.getItems().get(i).getTollItem());
                tvDate.setText(DateUtils.yyyymmddFormat(model.getItems().get(i).getCalcStartDate()) + "\n" + DateUtils.yyyymmddFormat(model.getItems().get(i).getCalcEndDate()));
                tvMoney.setText("￥" + (model.getItems().get(i).getAmount() / 100f));
                // The last item hides its divider line; INVISIBLE keeps its space so the row
                // height does not change.
                if (i == model.getItems().size() - 1) {
                    linearLayout.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
                }
                lltItem.addView(linearLayout);

            }
            // A fixed footer row always follows the items, even when the item list is empty.
            LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater()
                    .inflate(R.layout.foot_sign_pay_item, null);
            lltItem.addView(linearLayout);
        } else if (result instanceof PropertyFeeElectronicSignRes.InfosBean) {
            // Sign-info response: only stored, for the change action to pass to the bind-card
            // screen.
            info = (PropertyFeeElectronicSignRes.InfosBean) result;
        } else if (result instanceof GetTipByCodeAndCommIdRes) {
            GetTipByCodeAndCommIdRes response = (GetTipByCodeAndCommIdRes) result;
            // An empty tip shows nothing, and nothing is recorded.
            if (StringUtils.isEmpty(response.getTip())) {
                return;
            }
            // Opened from the record list, the tip is never shown and the shown list is left as it
            // is.
            if (local == 1) {
                return;
            }
            // Comma-joined order numbers that have already shown the tip. For example, stored
            // "A,B" with orderNo "C" splits, finds no match, shows the dialog and stores "A,B,C".
            // Stored "A" with orderNo "A" has no comma, matches, and shows nothing. Stored "A"
            // with orderNo "B" shows and stores "A,B".
            String shownOrderNos = PreferencesUtils.getString(getContext(), "shown_order_nos");
            boolean showDialog = false;
            if (StringUtils.isEmpty(shownOrderNos)) {
                showDialog = true;
            } else if (shownOrderNos.contains(",")) {
                String[] orderNos = shownOrderNos.split(",");
                showDialog = true;
                for (int i = 0; i < orderNos.length; i++) {
                    if (orderNos[i].equals(orderNo)) {
                        showDialog = false;
                        break;
                    }
                }
            } else if (!shownOrderNos.equals(orderNo)) {
                showDialog = true;
            } else {
                showDialog = false;
            }
            if (showDialog) {
                // The number is saved before the dialog is shown, so the tip for this order is not
                // repeated even if the dialog is left without pressing the button.
                shownOrderNos = shownOrderNos + "," + orderNo;
                PreferencesUtils.putString(getContext(), "shown_order_nos", shownOrderNos);
                showSingleDialog(response.getTip(), "我已了解", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

        }
    }


    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object reuqestTag) {
        super.onResponseFailure(error, tag, reuqestTag);
    }

    @Override
    public void onResponseCodeFailure(int code, String msg, String interfaceName, Object tag, Object reuqestTag) {
        super.onResponseCodeFailure(code, msg, interfaceName, tag, reuqestTag);
    }

    /**
     * Detail request keyed by the intent's order number. Its response is the
     * PropertyEntrustSignDetailRes branch of onResponseSuccess.
     */
    private YJLGsonRequest<PropertyEntrustSignDetailRes> getInfoRequest() {
        LogUtils.e("orderNo:", orderNo);
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        YJLGsonRequest<PropertyEntrustSignDetailRes> request = new YJLGsonRequest<>("property.lateFeeService.entrustOrderDetail", params, PropertyEntrustSignDetailRes.class, this);
        request.setDataParserKey();
        return request;
    }

    /**
     * Overload keyed by roomId that fetches sign info. Unlike the other two requests, it does not
     * call setDataParserKey.
     */
    private YJLGsonRequest<PropertyFeeElectronicSignRes.InfosBean> getInfoRequest(String roomId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        YJLGsonRequest<PropertyFeeElectronicSignRes.InfosBean> request = new YJLGsonRequest<>("property.lateFeeService.getSignInfo", params, PropertyFeeElectronicSignRes.InfosBean.class, this);

        return request;
    }

    /**
     * The tip is looked up by a fixed code and answered as GetTipByCodeAndCommIdRes.
     */
    private YJLGsonRequest<GetTipByCodeAndCommIdRes> getTipsRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", "STATIC_STR_WITHHOLDING_DETAILS");
        YJLGsonRequest<GetTipByCodeAndCommIdRes> request = new YJLGsonRequest<>("property.tips.getTipByCodeAndCommId", params, GetTipByCodeAndCommIdRes.class, this);
        request.setDataParserKey();
        return request;
    }
}
