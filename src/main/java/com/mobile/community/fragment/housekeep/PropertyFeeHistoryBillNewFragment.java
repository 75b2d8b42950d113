/*
 * Lists paid property-fee orders for a house and, in receipt mode, lets the user select orders
 * that are not yet invoiced and open the electronic-invoice form for them. Intent extras supply
 * the house, mobile number, ID number and receipt flag. The same list request serves first load
 * and refresh, and there is no paging. onBindData replaces the adapter's rows and decides whether
 * the bottom apply bar stays visible. mMode (preview or select) is switched by onClick and
 * switchNormal and pushed into BillAdapter. Each choice is stored in the order's own selected
 * flag, which startToAddElectionInvoice reads to build comma-joined parameters. An OK result
 * carrying mustRefresh reloads the list.
 */
package com.mobile.community.fragment.housekeep;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.ElectionInvoiceAddActivity;
import com.mobile.community.activity.housekeep.ElectionInvoiceDetailActivity;
import com.mobile.community.activity.housekeep.ElectionInvoiceHistoryActivity;
import com.mobile.community.activity.housekeep.PropertyFeeHistoryBillActivity;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.PropertyFeeHistoryOrderRes;
import com.mobile.community.bean.PropertyFeeHistoryOrederInfo;
import com.mobile.community.bean.housekeep.BillResponse;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class PropertyFeeHistoryBillNewFragment extends BaseNewListViewFragment implements View.OnClickListener {

    /**
     * Request code for the invoice form; onActivityResult matches it to decide whether to refresh.
     */
    private static final int REQUEST_ADD_INVOICE_CODE = 10;

    private String mobile;

    private int houseId;

    private String iDNumber;

    private BillAdapter adapter;

    private LinearLayout mBottomLayout;

    private View mEditLayout;

    private CheckBox mCheckBox;

    private TextView mAppayInvoiceBtn;


    /**
     * True when the IS_RECEIPT extra equals 1. It enables the status column, the invoice-history
     * title button and the bottom apply bar.
     */
    private boolean isReceipt;

    /**
     * Set to true in onBindData once any loaded order has receiptStatus 0. Nothing in this class
     * sets it back to false.
     */
    private boolean isCanReceipt = false;


    private static final int MODE_PREVIEW = 0;

    private static final int MODE_SELECT = 1;

    /**
     * Current list mode. BillAdapter keeps its own copy, so every change here is followed by
     * adapter.setMode.
     */
    private int mMode = MODE_PREVIEW;

    private YJLGsonRequest<PropertyFeeHistoryOrderRes> getDataRequest() {
        HashMap<String, String> queueParams = new HashMap<>();
        // The houseId request parameter is read from the activity intent's "houseId" key,
        // defaulting to -1. It is not taken from the houseId field.
        queueParams.put("houseId", getActivity().getIntent().getIntExtra("houseId", -1) + "");
        queueParams.put("mobile", mobile);
        queueParams.put("iDNumber", iDNumber);
        return new YJLGsonRequest<PropertyFeeHistoryOrderRes>("property.lateFeeService.queryPaymentList",
                queueParams, PropertyFeeHistoryOrderRes.class, this);
    }


    @Override
    protected int getContentLayoutId() {
        // The load-more footer is turned off because getNextPageData does nothing.
        setAddFooterView(false);
        return R.layout.property_history_bill_frag;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        headLayout.hideRighLayout();
        headLayout.setTitleText(R.string.property_fee_history_bill);
        // In receipt mode, the right-hand text opens the invoice history for the houseId field.
        // Otherwise the right area stays hidden.
        if (isReceipt) {
            headLayout.setRightAgainText("开票历史");
            headLayout.hideRightImg();
            headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
                @Override
                public void onBackClickListener() {
                    getActivity().finish();
                }

                @Override
                public void onRightClickListener() {
                    ElectionInvoiceHistoryActivity.start(getActivity(), houseId);
                }
            });

        } else {
            headLayout.hideRighLayout();

        }
    }

    @Override
    protected void initIntentParam(Intent data) {

        super.initIntentParam(data);

        houseId = IntentExtraUtils.getInt(data, PropertyFeeHistoryBillActivity.HOUSEID_EXTRA);
        mobile = IntentExtraUtils.getString(data, PropertyFeeHistoryBillActivity.MOBILE_EXTRA);
        iDNumber = IntentExtraUtils.getString(data, PropertyFeeHistoryBillActivity.ID_EXTRA);
        // Only the value 1 selects receipt mode. Any other value gives the plain list.
        isReceipt = IntentExtraUtils.getInt(data, PropertyFeeHistoryBillActivity.IS_RECEIPT) == 1;

    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // The adapter starts with no data; onBindData fills it through replaceAll.
        adapter = new BillAdapter(getActivity(), null, R.layout.property_history_bill_item, isReceipt);
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)), 1);


        View header = View.inflate(getActivity(), R.layout.property_history_bill_header, null);
        View footer = View.inflate(getActivity(), R.layout.foot_pre_store_recode, null);

        // A header view shifts list positions by one, so onItemClick uses parent.getItemAtPosition
        // rather than an adapter index.
        mListView.addHeaderView(header);
        mListView.addFooterView(footer);
        mListView.setFooterDividersEnabled(false);
        mListView.setAdapter(adapter);

        mBottomLayout = (LinearLayout) getView(R.id.ll_bottom);

        mAppayInvoiceBtn = (TextView) getView(R.id.invoice_appay_btn);

        mAppayInvoiceBtn.setOnClickListener(this);
        getView(R.id.invoice_go_appay_btn).setOnClickListener(this);
        getView(R.id.cancel_btn).setOnClickListener(this);

        mEditLayout = getView(R.id.edit_layout);
        mCheckBox = (CheckBox) getView(R.id.all_checkbox);

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes not made by a tap, such as switchNormal's setChecked(false).
                // Only a user tap selects or clears all rows.
                if (!buttonView.isPressed()) return;
                if (isChecked) {
                    adapter.setAllChecked();
                } else {
                    adapter.cancelAllChecked();
                }
            }
        });

        if (isReceipt) {
            // 40dp of bottom padding keeps the last rows from sitting under the visible bottom
            // bar.
            mListView.setPadding(0, 0, 0, DisplayUtil.dip2px(40));
            header.findViewById(R.id.status_txt).setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mAppayInvoiceBtn.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void firstLoaindData(String taskTag, LoadingUiType loadingType) {
        // First load and refresh queue an identical request under the given tag.
        addYJLGsonRequest2QueueByTag(getDataRequest(), taskTag, loadingType);
        startQueueRequests(true, taskTag);
    }

    @Override
    public void onRefreshData(String taskTag, LoadingUiType loadingType) {
        addYJLGsonRequest2QueueByTag(getDataRequest(), taskTag, loadingType);
        startQueueRequests(true, taskTag);
    }

    @Override
    public void getNextPageData(String taskTag, LoadingUiType loadingType) {

    }

    @Override
    public void onBindData(Object responseData, Object taskId, boolean requestQueue) {
        if (responseData instanceof PropertyFeeHistoryOrderRes) {
            List<PropertyFeeHistoryOrederInfo> infos = ((PropertyFeeHistoryOrderRes) responseData).getInfos();
            // An empty response leaves the rows already in the adapter in place, because
            // replaceAll is only called for a non-empty list.
            if (!CollectionUtils.isNullOrEmpty(infos)) {
                adapter.replaceAll(infos);
            }
            setLoadOver(true);
            List<PropertyFeeHistoryOrederInfo> datas = adapter.getData();
            // an invoice can be applied for as soon as one bill has not been invoiced yet
            if (!datas.isEmpty()) {
                // Stops at the first order with status 0. For statuses [2, 0, 1] the flag becomes
                // true on the second order.
                for (PropertyFeeHistoryOrederInfo data : datas) {
                    if (data.getReceiptStatus() == 0) {
                        isCanReceipt = true;
                        break;
                    }
                }
            }

            // The apply bar is hidden only in receipt mode when no order can be invoiced.
            if (isReceipt && !isCanReceipt) {
                mBottomLayout.setVisibility(View.GONE);
                mAppayInvoiceBtn.setVisibility(View.GONE);
            }


        }
    }


    @Override
    public boolean showDataEmptyUI(Object response) {
        // Unlike the older history fragment, other response types return false here. Only an order
        // response with no infos shows the empty view.
        if (response instanceof PropertyFeeHistoryOrderRes) {
            List<PropertyFeeHistoryOrederInfo> infos = ((PropertyFeeHistoryOrderRes) response).getInfos();
            if (CollectionUtils.isNullOrEmpty(infos)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    public class BillAdapter extends YJLArrayAdapter<PropertyFeeHistoryOrederInfo> {

        private boolean isReceipt;

        public BillAdapter(Context context, List<PropertyFeeHistoryOrederInfo> data, int layoutId, boolean isReceipt) {
            super(context, data, layoutId);
            this.isReceipt = isReceipt;
        }

        /**
         * Defaults to 0, the value of MODE_PREVIEW, so rows first render without checkboxes.
         */
        private int mode;

        public void setMode(int mode) {
            this.mode = mode;
        }

        /**
         * Only orders with status 0 are changed. The selected flag of other orders is left as it
         * was.
         */
        public void setAllChecked() {
            if (getData() != null) {
                for (PropertyFeeHistoryOrederInfo data : getData()) {
                    if (data.getReceiptStatus() == 0) {
                        data.setSelected(true);
                    }
                }
                notifyDataSetChanged();
            }
        }

        public void cancelAllChecked() {
            if (getData() != null) {
                for (PropertyFeeHistoryOrederInfo data : getData()) {
                    if (data.getReceiptStatus() == 0) {
                        data.setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void bindItemData(View itemView, final PropertyFeeHistoryOrederInfo data, ViewHolder holder) {
            TextView title = (TextView) holder.getView(R.id.property_history_bill_title);
            TextView startDate = (TextView) holder.getView(R.id.property_history_bill_start_date);
            TextView endDate = (TextView) holder.getView(R.id.property_history_bill_end_date);
            TextView money = (TextView) holder.getView(R.id.property_history_bill_money);
            TextView status = (TextView) holder.getView(R.id.property_history_bill_status);
            CheckBox checkBox = (CheckBox) holder.getView(R.id.check_box);
            View statusLayout = holder.getView(R.id.status_layout);


            title.setText(data.getTollItem());
            startDate.setText(data.getCalcStartDate());
            endDate.setText(data.getCalcEndDate());
            money.setText("¥" + data.getAmount());

            if (isReceipt) {
                statusLayout.setVisibility(View.VISIBLE);
            } else {
                statusLayout.setVisibility(View.GONE);
            }

            String statusStr = null;
            // Text and color follow receiptStatus 0 to 3. Any other code sets null text and keeps
            // whatever color the reused view already had.
            switch (data.getReceiptStatus()) {
                case 0:
                    statusStr = "未开票";
                    status.setTextColor(getContext().getResources().getColor(R.color.orange_receipt));
                    break;
                case 1:
                    statusStr = "开票中";
                    status.setTextColor(getContext().getResources().getColor(R.color.yellow_receipt));
                    break;
                case 2:
                    statusStr = "已开票";
                    status.setTextColor(getContext().getResources().getColor(R.color.tv_submit));
                    break;
                case 3:
                    statusStr = "不能开票";
                    status.setTextColor(getContext().getResources().getColor(R.color.grey_small_print));
                    break;
                default:
                    break;
            }
            status.setText(statusStr);


            // In select mode, the checkbox replaces the status text only for status-0 rows. Other
            // rows keep showing their status.
            if (mode == MODE_PREVIEW) {
                checkBox.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
            } else {
                if (data.getReceiptStatus() == 0) {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(data.isSelected());
                    status.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.GONE);
                    status.setVisibility(View.VISIBLE);
                }
            }


            // The listener is replaced on every bind so it writes to this row's data. The
            // isPressed guard stops the setChecked call above from reaching a previous listener
            // that still holds a recycled row's old item.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) {
                        LogUtils.d("PropertyFeeHistoryBillNewFragment", "!buttonView.isPressed()");
                        return;
                    }
                    data.setSelected(isChecked);
                    LogUtils.d("PropertyFeeHistoryBillNewFragment", "setSelected()");
                }
            });


        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.invoice_appay_btn) {
            // Entering select mode hides the apply button, shows the edit bar, and disables
            // pull-to-refresh so the rows being selected are not reloaded mid-selection.
            if (mMode == MODE_PREVIEW) {
                mMode = MODE_SELECT;
                adapter.setMode(mMode);
                adapter.notifyDataSetChanged();
                mAppayInvoiceBtn.setVisibility(View.GONE);
                mPullRefreshLayout.setEnabled(false);
                mBottomLayout.setVisibility(View.VISIBLE);
                mEditLayout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.invoice_go_appay_btn) {
            startToAddElectionInvoice();
        } else if (id == R.id.cancel_btn) {
            switchNormal();
        }
    }

    /**
     * Back to preview mode with the apply button shown. Only the select-all box is reset; each
     * order's selected flag keeps its value.
     */
    private void switchNormal() {
        mMode = MODE_PREVIEW;
        adapter.setMode(mMode);
        adapter.notifyDataSetChanged();
        mBottomLayout.setVisibility(View.VISIBLE);
        mAppayInvoiceBtn.setVisibility(View.VISIBLE);
        mEditLayout.setVisibility(View.GONE);
        mPullRefreshLayout.setEnabled(true);
        mCheckBox.setChecked(false);
    }

    private void startToAddElectionInvoice() {
        if (adapter == null) {
            return;
        }

        List<PropertyFeeHistoryOrederInfo> data = adapter.getData();
        if (data == null) {
            return;
        }
        int countSelected = 0;
        double totalFee = 0;


        // Each selected status-0 order adds one value and a comma to every builder, so position k
        // in each string refers to the same order.
        StringBuilder contractNosSb = new StringBuilder();
        StringBuilder billDatesSb = new StringBuilder();
        StringBuilder precinctIdsSb = new StringBuilder();
        StringBuilder amountsSb = new StringBuilder();
        StringBuilder chargePaymentIdsSb = new StringBuilder();

        for (PropertyFeeHistoryOrederInfo info : data) {
            if (info.getReceiptStatus() == 0) {
                if (info.isSelected()) {
                    countSelected++;
                    // The total is summed through addDouble so decimal amounts add without binary
                    // rounding drift.
                    totalFee = addDouble(totalFee, info.getAmount());

                    contractNosSb.append(info.getContractNo());
                    contractNosSb.append(",");
                    billDatesSb.append(info.getBillDate());
                    billDatesSb.append(",");
                    precinctIdsSb.append(info.getPrecinctID());
                    precinctIdsSb.append(",");
                    amountsSb.append(info.getAmount());
                    amountsSb.append(",");
                    chargePaymentIdsSb.append(info.getChargePaymentIDs());
                    chargePaymentIdsSb.append(",");

                }
            }
        }
        // Returning when nothing is selected also guarantees each builder ends in a comma, so the
        // trailing-comma removal below is valid.
        if (countSelected == 0) {
            toast("请选择要开发票的账单");
            return;
        }


        // Drops the final comma. For two orders, "A,B," becomes "A,B".
        contractNosSb.deleteCharAt(contractNosSb.length() - 1);
        billDatesSb.deleteCharAt(billDatesSb.length() - 1);
        precinctIdsSb.deleteCharAt(precinctIdsSb.length() - 1);
        amountsSb.deleteCharAt(amountsSb.length() - 1);
        chargePaymentIdsSb.deleteCharAt(chargePaymentIdsSb.length() - 1);

        // The form is opened for a result so onActivityResult can refresh. The list returns to
        // preview mode right after the launch.
        ElectionInvoiceAddActivity.start(getActivity(), contractNosSb.toString(), amountsSb.toString(),
                billDatesSb.toString(), precinctIdsSb.toString(), chargePaymentIdsSb.toString(), totalFee, houseId, REQUEST_ADD_INVOICE_CODE);
        switchNormal();
        UmAnaliticsUtils.onEvent(getActivity(), "YGJ_WYJF_INVOICE_0", UmAnaliticsUtils.baseMapObj(houseId));
    }


    /**
     * Goes through BigDecimal built from Double.toString. For example, 0.1 + 0.2 yields 0.3 rather
     * than 0.30000000000000004.
     */
    private double addDouble(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.add(b2).doubleValue();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Header and footer positions return null here, which the null check skips.
        PropertyFeeHistoryOrederInfo item = (PropertyFeeHistoryOrederInfo) parent.getItemAtPosition(position);
        if (item != null) {

            // Status 2 opens the invoice PDF. Statuses 1 and 3 show a message. Status 0 does
            // nothing on tap.
            if (item.getReceiptStatus() == 2) {
                ElectionInvoiceDetailActivity.start(getActivity(), new BillResponse.BillInfo(item.getBillPDFUrl()));
            } else if (item.getReceiptStatus() == 1) {
                ToastUtils.showNormalToast(getActivity(), "发票将于3小时内开出，请等待");
            } else if (item.getReceiptStatus() == 3) {
                ToastUtils.showErrorToast(getActivity(), "请到物业服务中心申请发票");
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only for the invoice form's request code, an OK result, and a true mustRefresh
        // extra.
        if (requestCode == REQUEST_ADD_INVOICE_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean isHasAddInvoice = data.getBooleanExtra("mustRefresh", false);
                if (isHasAddInvoice) {
                    onRefreshData(getQueueStringTag(), LoadingUiType.PULLUPDOWN);
                }
            }
        }
    }
}
