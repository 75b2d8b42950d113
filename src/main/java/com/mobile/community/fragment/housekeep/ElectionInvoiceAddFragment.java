/*
 * Collects electronic invoice title details (name, email, and for a company title, tax code, bank
 * and address) for bills handed in through the launching Intent, and submits an invoice
 * application. On start it requests the saved titles for the house; the default title, if any,
 * fills the form and fixes the title type, held in mInvoiceType as 0 for personal and 1 for
 * company. The user may pick another saved title of the same type from a sheet dialog, or delete
 * one there. Apply, list and delete requests share one success callback that tells them apart by
 * response class.
 */
package com.mobile.community.fragment.housekeep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.bean.CommonResponse;
import com.mobile.community.bean.housekeep.BillResponse;
import com.mobile.community.bean.housekeep.InvoiceResponse;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.SheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：选择发票添加
 */
public class ElectionInvoiceAddFragment extends BaseNewFragment implements View.OnClickListener, SheetDialog.OnSheetClickListener {
    private static final String TAG = "ElectionInvoiceAddFragment";
    private static final String KEY_INVOICE_INFO = "KEY_INVOICE_INFO";
    private static final String KEY_INVOICE_TYPE = "KEY_INVOICE_TYPE";

    private EditText mInvoiceTitleNameEt;
    private EditText mTaxpayerIDNumEt;//纳税人识别号
    private EditText mInvoiceBankEt;
    private EditText mInvoiceBankAccountEt;

    private EditText mInvoiceCompanyAddrEt;
    private EditText mInvoiceCompanyPhoneEt;

    private EditText mInvoiceEmailEt;


    private RadioButton mPersonalRB;
    private RadioButton mCompanyRB;
    private CheckBox mCheckBox;
    
    private TextView mSubmit;
    private TextView mInvoiceSumTxt;
    private View mTaxpayerLayout;
    private View mOptionExpandLayout;
    private View mOptionUnExpandLayout;
    private View mCompanyOptionLayout;
    
    private RadioGroup mRadioGroup;

    /**
     * Title type: 0 is personal, 1 is company. It starts at 0 and is changed only by initData, so
     * the radio buttons cannot switch it.
     */
    private int mInvoiceType;
    /**
     * Starts true and follows the checkbox; sent as isDefault 1 or 0 when submitting.
     */
    private boolean isSetDefault = true;
    /**
     * Created on first use and kept, so later openings only refresh the list it already holds.
     */
    private SheetDialog mSheetDialog;

    private String mContractNo;//合同编号
    private String mBillDates;//账单日期
    private String mBillFundNo;//账单编号
    private String mPrecinctIDs;//小区id
    private double mBillFundSum;//费用统计
    private int mHouseId; //房间id
    private String mChargePaymentIDs; //缴费方式id

    /**
     * Every title returned by the title list request, of both types.
     */
    private List<InvoiceResponse.InvoiceInfo> mInvoiceInfos;
    /**
     * Subset of mInvoiceInfos whose type matches mInvoiceType. The same instance is handed to the
     * sheet dialog, so it is cleared and refilled rather than replaced.
     */
    private List<InvoiceResponse.InvoiceInfo> mPopInvoiceInfos;

    /**
     * The title whose delete request is pending, kept so the delete success handler knows which
     * entry to drop from both lists.
     */
    private InvoiceResponse.InvoiceInfo mDeleteInvoiceInfo;


    /**
     * The bundle is empty; bill and house values are read from the Activity Intent in
     * initIntentParam.
     */
    public static ElectionInvoiceAddFragment newInstance() {
        Bundle bundle = new Bundle();
        ElectionInvoiceAddFragment fragment = new ElectionInvoiceAddFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_election_invoice_add;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleLayout) {
        titleLayout.setTitleText(R.string.elec_invoice_info_title);
        titleLayout.hideRightImg();
        titleLayout.setRightAgainText(R.string.elec_invoice_info_desc);
        titleLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                hideSoftInput();
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                WebViewActivity.start(getActivity(), getResources().getString(R.string.elec_invoice_info_desc_url), "开票说明");
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle bundle) {
        getView(R.id.invoice_sum_warn).setOnClickListener(ElectionInvoiceAddFragment.this);
        mInvoiceSumTxt = (TextView) getView(R.id.invoice_sum);
        // Set only once here, from whatever mBillFundSum holds now; a double concatenates with its
        // decimal, so 100 shows as "¥ 100.0".
        mInvoiceSumTxt.setText("¥ " + mBillFundSum);
        mSubmit = (TextView) getView(R.id.submit_btn);

        mRadioGroup = (RadioGroup) getView(R.id.invoice_title_type_radio_group);
        mPersonalRB = (RadioButton) getView(R.id.personal_rb);
        mCompanyRB = (RadioButton) getView(R.id.company_rb);
        mCompanyOptionLayout = getView(R.id.company_option_layout);
        mTaxpayerLayout = getView(R.id.taxpayer_layout);
        mOptionExpandLayout = getView(R.id.option_expand_layout);
        mOptionExpandLayout.setOnClickListener(ElectionInvoiceAddFragment.this);
        mOptionUnExpandLayout = getView(R.id.option_unexpand_layout);
        mOptionUnExpandLayout.setOnClickListener(ElectionInvoiceAddFragment.this);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.personal_rb) { //个人
                    // The type is fixed by the saved default title: with a company type, choosing
                    // personal puts the company button back and shows a toast.
                    if (mInvoiceType == 1) {
                        // The listener is detached while reverting so that setChecked does not
                        // call back into this method.
                        mRadioGroup.setOnCheckedChangeListener(null);
                        mCompanyRB.setChecked(true);
                        mRadioGroup.setOnCheckedChangeListener(this);
                        ToastUtils.showErrorToast(getActivity(), "请到物业服务中心修改发票抬头信息");
                        return;
                    }
                    // Personal titles need no tax or company fields, so all company-only sections
                    // and expand controls are hidden.
                    mCompanyOptionLayout.setVisibility(View.GONE);
                    mTaxpayerLayout.setVisibility(View.GONE);
                    mOptionExpandLayout.setVisibility(View.GONE);
                    mOptionUnExpandLayout.setVisibility(View.GONE);
                    mInvoiceType = 0;
                    // initData calls initCheckType, which checks the button for the current type;
                    // since that button is already checked no new change event fires, so this does
                    // not recurse.
                    initData();

                } else if (checkedId == R.id.company_rb) { //公司
                    // Same lock as above in the other direction: with a personal type, choosing
                    // company reverts to personal.
                    if (mInvoiceType == 0) {
                        mRadioGroup.setOnCheckedChangeListener(null);
                        mPersonalRB.setChecked(true);
                        mRadioGroup.setOnCheckedChangeListener(this);
                        ToastUtils.showErrorToast(getActivity(), "请到物业服务中心修改发票抬头信息");
                        return;
                    }
                    // Company type shows the taxpayer section and the expand control, with the
                    // optional company fields left collapsed.
                    mCompanyOptionLayout.setVisibility(View.GONE);
                    mTaxpayerLayout.setVisibility(View.VISIBLE);
                    mOptionExpandLayout.setVisibility(View.VISIBLE);
                    mOptionUnExpandLayout.setVisibility(View.GONE);
                    mInvoiceType = 1;
                    initData();
                }
            }
        });

        mCheckBox = (CheckBox) getView(R.id.default_invoice_cb);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSetDefault = isChecked;
            }
        });

        mInvoiceTitleNameEt = (EditText) getView(R.id.invoice_title_name_et);
        // Tapping the title field only shows a toast pointing to the property service centre for
        // title changes.
        mInvoiceTitleNameEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showErrorToast(getActivity(), "请到物业服务中心修改发票抬头信息");
            }
        });
        mTaxpayerIDNumEt = (EditText) getView(R.id.taxpayer_id_num);
        mInvoiceBankEt = (EditText) getView(R.id.invoice_bank);
        mInvoiceCompanyAddrEt = (EditText) getView(R.id.invoice_company_address);
        mInvoiceEmailEt = (EditText) getView(R.id.invoice_get_email);

        getView(R.id.select_txt).setOnClickListener(ElectionInvoiceAddFragment.this);
        getView(R.id.submit_btn).setOnClickListener(ElectionInvoiceAddFragment.this);

        // Fetched once the views exist, because the response handler fills the EditTexts and radio
        // buttons.
        requestTitleList();

    }

    @Override
    protected void initIntentParam(Intent intent) {
        // Reads every bill value the submit request sends; missing numeric extras become 0, so
        // billFundSum shows 0.0 and houseId is sent as 0.
        super.initIntentParam(intent);
        mContractNo = IntentExtraUtils.getString(intent, "contractNo");
        mBillFundNo = IntentExtraUtils.getString(intent, "billFunds");
        mBillDates = IntentExtraUtils.getString(intent, "billDates");
        mPrecinctIDs = IntentExtraUtils.getString(intent, "precinctIDs");
        mBillFundSum = intent.getDoubleExtra("billFundSum", 0);
        mHouseId = intent.getIntExtra("houseId",0);
        mChargePaymentIDs = IntentExtraUtils.getString(intent, "chargePaymentIDs");
    }

    /**
     * Checking a button that is not yet checked fires the radio group listener, which refreshes
     * the layout visibility for that type.
     */
    private void initCheckType() {
        if (mInvoiceType == 1) {
            mCompanyRB.setChecked(true); //默认为公司
            mInvoiceType = 1;
        } else if (mInvoiceType == 0) {
            mPersonalRB.setChecked(true); //默认为个人
            mInvoiceType = 0;
        }
    }

    /**
     * Uses the default title's type if there is one, otherwise keeps the current type, then fills
     * the form and syncs the radio buttons. Example: defaults list has a company default, so
     * mInvoiceType becomes 1 and the company button is checked.
     */
    private void initData() {
        InvoiceResponse.InvoiceInfo invoiceInfo = getDefaultInvoice();
        // 没有默认抬头时保留当前类型
        int customerType = invoiceInfo != null ? invoiceInfo.getCustomerType() : mInvoiceType;
        mInvoiceType = customerType;
        initCacheData(invoiceInfo, customerType);
        initCheckType();
    }

    /**
     * All fields are cleared first so values from a previously chosen title never stay behind;
     * with a null title the form ends up empty.
     */
    private void initCacheData(InvoiceResponse.InvoiceInfo invoiceInfo, int customerType) {
        //初始化
        mInvoiceTitleNameEt.setText("");
        mInvoiceEmailEt.setText("");
        mTaxpayerIDNumEt.setText("");
        mInvoiceBankEt.setText("");
        mInvoiceCompanyAddrEt.setText("");
        if (invoiceInfo != null) {
            mInvoiceTitleNameEt.setText(invoiceInfo.getBillTitle());
            mInvoiceEmailEt.setText(invoiceInfo.getEmail());
            // Tax code, bank and address are filled only for company titles, and bank and address
            // only when not empty.
            if (customerType == 1) {
                mTaxpayerIDNumEt.setText(invoiceInfo.getCustomerTaxCode());
                if (!TextUtils.isEmpty(invoiceInfo.getBankName())) {
                    mInvoiceBankEt.setText(invoiceInfo.getBankName());
                }
                if (!TextUtils.isEmpty(invoiceInfo.getAddress())) {
                    mInvoiceCompanyAddrEt.setText(invoiceInfo.getAddress());
                }
            }
        }

    }

    private void loadInvoiceCache() {

    }

    /**
     * The house id is sent as a string; the reply's "data" part is parsed into InvoiceResponse and
     * handled in onResponseSuccess.
     */
    private void requestTitleList() {
        Map<String, String> term = new HashMap<>();
        term.put("houseId", String.valueOf(mHouseId)); //房间id
        YJLGsonRequest request = new YJLGsonRequest("property.receipt.titleList", term, InvoiceResponse.class, this);
        request.setParserKey("data");
        request.setmNeedDataCache(true);
        addYJLGsonRequest2DefaultQueue(request);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    /**
     * The title id is sent as a string; the reply is parsed as a CommonResponse, which the success
     * callback treats as the delete result.
     */
    private void deleteTitleList(InvoiceResponse.InvoiceInfo invoiceInfo) {
        Map<String, String> term = new HashMap<>();
        term.put("billTitleId", String.valueOf(invoiceInfo.getId())); //抬头id
        YJLGsonRequest request = new YJLGsonRequest("property.receipt.delete", term, CommonResponse.class, this);
        request.setParserKey("");
        // Queued under the "default" tag with dialog-and-toast loading UI, then started with the
        // default queue.
        addYJLGsonRequest2QueueByTag(request, "default", LoadingUiType.DIALOGTOAST);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    private void saveInvoiceInfoCache() {

    }

    @Override
    public void onClick(View v) {
        // Expand and collapse toggle the optional company fields, swapping which of the two
        // controls is visible.
        int id = v.getId();
        if (id == R.id.invoice_sum_warn) {
            showSingleDialog(getResources().getString(R.string.invoice_sum_warn_desc), null);
        } else if (id == R.id.option_expand_layout) { //展开
            mCompanyOptionLayout.setVisibility(View.VISIBLE);
            mOptionExpandLayout.setVisibility(View.GONE);
            mOptionUnExpandLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.option_unexpand_layout) {//收起
            mOptionExpandLayout.setVisibility(View.VISIBLE);
            mOptionUnExpandLayout.setVisibility(View.GONE);
            mCompanyOptionLayout.setVisibility(View.GONE);
        } else if (id == R.id.submit_btn) {//提交
            submit();
        } else if (id == R.id.select_txt) { //选择发票
            showSelectInvoiceDialog();
        }
    }

    @Override
    public void onSheetItemClick(SheetDialog.BaseSheetBean baseSheetBean, int position) {
        // Guards against a position past the current filtered list.
        if (mPopInvoiceInfos.size() > position) {
            InvoiceResponse.InvoiceInfo invoiceInfo = mPopInvoiceInfos.get(position);
            // Passes mInvoiceType rather than the item's own type; the sheet only holds titles of
            // that type, so both are the same.
            initCacheData(invoiceInfo, mInvoiceType);
        }

    }

    @Override
    public void onSheetDeleteClick(SheetDialog.BaseSheetBean baseSheetBean, int position) {
        if (mPopInvoiceInfos.size() > position) {
            InvoiceResponse.InvoiceInfo invoiceInfo = mPopInvoiceInfos.get(position);
            // Remembered before the request so the success handler can remove exactly this entry.
            mDeleteInvoiceInfo = invoiceInfo;
            deleteTitleList(invoiceInfo);
        }
    }

    @Override
    public void onResponseSuccess(Object response, boolean cache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(response, cache, requestTag, queueTag);
        if (response instanceof BillResponse) {
            BillResponse billResponse = (BillResponse) response;
            // The submit button is disabled on both success and failure, so one screen makes at
            // most one apply request.
            if (billResponse.getCode() == 0) { //成功
                mSubmit.setEnabled(false);
                toastSuccess("申请发票成功，发票将于3小时内开出，如有问题请联系400-000-0000");
                finishToRefreshUI();
            } else {
                String msg = billResponse.getMsg_cn();
                if (TextUtils.isEmpty(msg)) {
                    msg = billResponse.getResult_msg();
                }
                mSubmit.setEnabled(false);
                toastError("线上开票不成功，请到物业服务中心申请发票");

            }
        } else if (response instanceof InvoiceResponse) {
            InvoiceResponse invoiceResponse = (InvoiceResponse) response;
            if (invoiceResponse.getRecords() != null) {
                mInvoiceInfos = invoiceResponse.getRecords();
                initData();
            }
        } else if (response instanceof CommonResponse) {
            CommonResponse description = (CommonResponse) response;
            if (description.getCode() == 0) {
                if (mPopInvoiceInfos != null) {
                    // Removed from the filtered list, which the sheet dialog holds, and from the
                    // full list, so the entry disappears from the sheet at once.
                    mPopInvoiceInfos.remove(mDeleteInvoiceInfo);
                }
                if (mInvoiceInfos != null) {
                    mInvoiceInfos.remove(mDeleteInvoiceInfo);
                }
                if (mSheetDialog != null) {
                    mSheetDialog.notifyDataSetChanged();
                }
                toastSuccess("删除成功");
            } else {
                String message = description.getMsg_cn();
                if (TextUtils.isEmpty(message)) {
                    message = "删除失败";
                }
                toastError(message);
            }
        }
    }

    /**
     * Checks for a null Activity because the response may arrive after the fragment is detached;
     * the caller gets RESULT_OK with mustRefresh set to true.
     */
    private void finishToRefreshUI() {
        if (getActivity() != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("mustRefresh", true);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
        }
    }

    /**
     * Checks fields in order (title, tax code for a company only, email present, email format);
     * the first failure shows its toast and stops without sending anything.
     */
    private void submit() {
        String name = mInvoiceTitleNameEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getActivity(), R.string.input_invoice_title_name);
            return;
        }
        // Stays null for a personal title and is then neither checked nor sent.
        String taxEnumNum = null;

        if (mInvoiceType == 1) { //公司才获取纳税人识别号
            taxEnumNum = mTaxpayerIDNumEt.getText().toString();
            if (TextUtils.isEmpty(taxEnumNum)) {
                ToastUtils.showShortToast(getActivity(), R.string.input_taxpayer_id_num_desc);
                return;
            }

        }
        String email = mInvoiceEmailEt.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showShortToast(getActivity(), R.string.invoice_get_email_desc);
            return;
        }
        if (!StringUtils.isEmail(email)) {
            ToastUtils.showShortToast(getActivity(), R.string.invoice_get_email_illegal);
            return;
        }
        saveInvoiceInfoCache();

        // Bill values are sent as read from the Intent, without any checks here.
        Map<String, Object> term = new HashMap<>();
        term.put("billDate", mBillDates);
        term.put("precinctId", mPrecinctIDs);
        term.put("chargePaymentIDs", mChargePaymentIDs);
        term.put("billFund", mBillFundNo);

        // Values are Objects, so houseId and customerType go as integers, unlike the string
        // parameters of the list and delete requests.
        term.put("houseId", mHouseId);
        term.put("customerType", mInvoiceType);
        term.put("billTitle", name);
        term.put("email", email);
        term.put("isDefault", isSetDefault ? 1 : 0);


        // Example: a company title with a tax code, an empty bank field and an address sends
        // customerTaxCode and customerAddressPhone but no customerBankAccount key.
        if (mInvoiceType == 1) { //公司才提交
            term.put("customerTaxCode", taxEnumNum);
            String bank = mInvoiceBankEt.getText().toString();
            if (!TextUtils.isEmpty(bank)) {
                term.put("customerBankAccount", StringUtils.toStringNull(bank));
            }
            String address = mInvoiceCompanyAddrEt.getText().toString();
            if (!TextUtils.isEmpty(address)) {
                term.put("customerAddressPhone", StringUtils.toStringNull(address));
            }
        }
        // The analytics event is logged before the request is sent, so it records attempts
        // whatever the server answers.
        UmAnaliticsUtils.onEvent(getActivity(),
                "YGJ_WYJF_INVOICE_1",
                UmAnaliticsUtils.invoiceOperateMapObj(mBillFundNo, mInvoiceType, mHouseId));
        YJLGsonRequest request = new YJLGsonRequest("property.receipt.apply", term, BillResponse.class, this);
        request.setParserKey("");
        addYJLGsonRequest2DefaultQueue(request);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    /**
     * Returns the first title flagged isDefault == 1, or null when the list is null, empty or has
     * no default.
     */
    private InvoiceResponse.InvoiceInfo getDefaultInvoice() {
        if (mInvoiceInfos == null || mInvoiceInfos.isEmpty()) {
            return null;
        }
        for (InvoiceResponse.InvoiceInfo invoiceInfo : mInvoiceInfos) {
            if (invoiceInfo.getIsDefault() == 1) { //默认
                return invoiceInfo;
            }
        }
        return null;
    }

    /**
     * Example: three saved titles with types 0, 1 and 1 while mInvoiceType is 1 give a sheet of
     * two entries; if none match, a toast is shown instead.
     */
    private void showSelectInvoiceDialog() {
        if (mInvoiceInfos == null || mInvoiceInfos.isEmpty()) {
            toast("目前没有可以选择的抬头");
            return;
        }
        // Created once and then cleared, because the sheet dialog keeps a reference to this same
        // list.
        if (mPopInvoiceInfos == null) {
            mPopInvoiceInfos = new ArrayList<>();
        }
        mPopInvoiceInfos.clear();
        for (InvoiceResponse.InvoiceInfo invoiceInfo : mInvoiceInfos) {
            int customerType = invoiceInfo.getCustomerType();
            if (mInvoiceType == customerType) { //符合抬头要求
                mPopInvoiceInfos.add(invoiceInfo);
            }
        }
        if (mPopInvoiceInfos.isEmpty()) {
            toast("目前没有可以选择的抬头");
            return;
        }
        showSheetDialog();
    }

    /**
     * The first call builds the dialog with the filtered list, this fragment as its item and
     * delete listener, and true as its last argument; later calls refresh it, and it is shown only
     * when not already on screen.
     */
    private void showSheetDialog() {
        if (mSheetDialog == null) {
            mSheetDialog = new SheetDialog(getActivity(), mPopInvoiceInfos, ElectionInvoiceAddFragment.this, true);
        } else {
            mSheetDialog.notifyDataSetChanged();
        }
        if (!mSheetDialog.isShowing()) {
            mSheetDialog.show();
        }
    }
}
