/*
 * Lets the user apply for an electronic invoice for the bills whose contract, dates, precinct,
 * fund number, sum and house id arrive through the launching intent. On setup it restores the last
 * personal/company choice from preferences and requests the saved invoice titles. When the titles
 * arrive, it fills the form from the default title of the current type. Switching the radio group
 * stores the new type, toggles the company-only views and refills the form; a sheet dialog lets
 * the user pick or delete a saved title of the current type. Submit validates the form and sends
 * the apply request, and all three server replies come back through onResponseSuccess, told apart
 * by response class.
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
import com.mobile.community.utils.PreferencesUtils;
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
 * 申请开票界面
 *
 * 用户创建开票，类型(个人/公司)
 */
public class ElectionInvoiceAddFragment_bak extends BaseNewFragment
    implements View.OnClickListener, SheetDialog.OnSheetClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = "ElectionInvoiceAddFragment";

    /**
     * Preference key for the last chosen invoice type (0 or 1), read in initContentViews so the
     * screen reopens on the same radio button.
     */
    private static final String KEY_INVOICE_TYPE = "KEY_INVOICE_TYPE";
    private static final String KEY_INVOICE_INFO = "KEY_INVOICE_INFO";

    /**
     * Every saved title of both types from the titleList reply; replaced wholesale whenever a
     * reply carries non-null records, and read by getDefaultInvoice and showSelectInvoiceDialog.
     */
    private List<InvoiceResponse.InvoiceInfo> mInvoiceInfos; // 缓存抬头信息
    /**
     * Subset of mInvoiceInfos whose customerType equals mInvoiceType, rebuilt each time the picker
     * opens; positions in the sheet callbacks index into this list, and the dialog is built on
     * this same instance, so it is cleared and refilled, never reassigned.
     */
    private List<InvoiceResponse.InvoiceInfo> mPopInvoiceInfos; // 弹窗数据更多抬头信息
    /**
     * Built once on first use and reused afterwards.
     */
    private SheetDialog mSheetDialog; // 选择/删除抬头弹窗
    /**
     * Kept from the delete click until the CommonResponse arrives, so the success branch knows
     * which entry to drop from both lists.
     */
    private InvoiceResponse.InvoiceInfo mDeleteInvoiceInfo; // 要删除的抬头信息

    private TextView mInvoiceSumTxt; // 开票金额
    private RadioGroup mRadioGroup;// 开票抬头
    private RadioButton mPersonalRB;// 个人
    private RadioButton mCompanyRB;// 公司
    /**
     * Holds the optional company fields (bank, account, address, phone); it is visible only while
     * expanded.
     */
    private View mCompanyOptionLayout;
    private View mTaxpayerLayout; // 纳税人布局  公司的时候显示，个人的时候隐藏
    /**
     * Shown while the company options are open; tapping it collapses them. mOptionExpandLayout is
     * the reverse control, shown while they are closed.
     */
    private View mOptionUnExpandLayout;// 布局收起
    private View mOptionExpandLayout;// 布局展开
    private CheckBox mCheckBox; // 设置默认
    private EditText mInvoiceTitleNameEt;// 抬头名称
    private EditText mTaxpayerIDNumEt; // 纳税人识别号
    /**
     * Bank name; combined with the account into one request value in submit.
     */
    private EditText mInvoiceBankEt;
    private EditText mInvoiceBankAccountEt;// 开户行账户
    private EditText mInvoiceCompanyAddrEt; // 公司地址
    private EditText mInvoiceCompanyPhoneEt; // 公司电话
    private EditText mInvoiceEmailEt; // 接收电子邮件

    // --开票参数
    private String mContractNo; // 合同号
    /**
     * These apply parameters are read from the intent in initIntentParam and passed unchanged to
     * the apply request.
     */
    private String mBillDates; // 账单日期
    private String mPrecinctIDs; // 小区
    private int mHouseId;

    private String mBillFundNo; // 账单号
    /**
     * Shown in the header by string concatenation, so 128.5 displays as "¥ 128.5" and 100 as "¥
     * 100.0"; 0 when the extra is absent.
     */
    private double mBillFundSum;

    /**
     * Compared with each title's getCustomerType and sent as customerType.
     */
    private int mInvoiceType; // 开票类型(0个人；1公司)
    /**
     * Mirrors the checkbox through its listener and is sent as isDefault 1 or 0.
     */
    private boolean isSetDefault = true; // 是否设置默认(0否；1是)

    /**
     * Arguments stay empty; the bill parameters come from the intent, not this bundle.
     */
    public static ElectionInvoiceAddFragment_bak newInstance(){
        Bundle bundle = new Bundle();
        ElectionInvoiceAddFragment_bak fragment = new ElectionInvoiceAddFragment_bak();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_election_invoice_add_bak;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        // The right-hand text opens a web page with the invoicing explanation.
        titleHeadLayout.setTitleText(R.string.elec_invoice_info_title);
        titleHeadLayout.hideRightImg();
        titleHeadLayout.setRightAgainText(R.string.elec_invoice_info_desc);

        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                //返回
                hideSoftInput();
                // The keyboard is hidden first so it does not stay up over the previous screen.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                //说明
                WebViewActivity.start(getActivity(),getResources().getString(R.string.elec_invoice_info_desc_url),"开票说明");
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        getView(R.id.invoice_sum_warn).setOnClickListener(this);
        mInvoiceSumTxt = (TextView) getView(R.id.invoice_sum);
        // The sum is formatted as plain double text after the currency sign.
        mInvoiceSumTxt.setText("¥ "+mBillFundSum);

        mRadioGroup = (RadioGroup) getView(R.id.invoice_title_type_radio_group);
        mPersonalRB = (RadioButton) getView(R.id. personal_rb);
        mCompanyRB = (RadioButton) getView(R.id.company_rb);

        mCompanyOptionLayout = getView(R.id.company_option_layout);
        mTaxpayerLayout = getView(R.id.taxpayer_layout);
        mOptionExpandLayout = getView(R.id.option_expand_layout);
        mOptionExpandLayout.setOnClickListener(this);
        mOptionUnExpandLayout = getView(R.id.option_unexpand_layout);
        mOptionUnExpandLayout.setOnClickListener(this);

        // Both branches reset the collapse state, persist the new type and call initData, which
        // clears every field, so text typed before switching is lost.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.personal_rb){
                    // 个人
                    mCompanyOptionLayout.setVisibility(View.GONE);
                    mTaxpayerLayout.setVisibility(View.GONE);
                    mOptionExpandLayout.setVisibility(View.GONE);
                    mOptionUnExpandLayout.setVisibility(View.GONE);
                    // Stored right away so the choice survives leaving the screen without
                    // submitting.
                    mInvoiceType = 0;
                    PreferencesUtils.putInt(getActivity(),KEY_INVOICE_TYPE,mInvoiceType);
                    initData(mInvoiceType);

                }else if(checkedId == R.id.company_rb){
                    // 公司(默认不选中条目选项布局)
                    mCompanyOptionLayout.setVisibility(View.GONE);
                    mTaxpayerLayout.setVisibility(View.VISIBLE);
                    mOptionExpandLayout.setVisibility(View.VISIBLE);
                    mOptionUnExpandLayout.setVisibility(View.GONE);
                    mInvoiceType = 1;
                    PreferencesUtils.putInt(getActivity(),KEY_INVOICE_TYPE,mInvoiceType);
                    initData(mInvoiceType);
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
        mTaxpayerIDNumEt = (EditText) getView(R.id.taxpayer_id_num);

        mInvoiceBankEt = (EditText) getView(R.id.invoice_bank);
        mInvoiceBankAccountEt = (EditText) getView(R.id.invoice_bank_account);
        mInvoiceCompanyAddrEt = (EditText) getView(R.id.invoice_company_address);
        mInvoiceCompanyPhoneEt = (EditText) getView(R.id.invoice_company_phone);
        mInvoiceEmailEt = (EditText) getView(R.id.invoice_get_email);

        getView(R.id.select_txt).setOnClickListener(this);
        getView(R.id.submit_btn).setOnClickListener(this);

        // A saved company type checks the company button, which runs the listener above; since
        // titles have not loaded yet, initData then only clears the fields. For 0 the radio state
        // is left as the layout sets it.
        mInvoiceType = PreferencesUtils.getInt(getActivity(),KEY_INVOICE_TYPE,0);
        if(mInvoiceType == 1){
            // 公司
            mCompanyRB.setChecked(true);
            mInvoiceType = 1;
        }
        // The reply lands in the InvoiceResponse branch, which fills the form from the default
        // title.
        requestTitleList();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mContractNo = IntentExtraUtils.getString(intent, "contractNo");
        mBillFundNo = IntentExtraUtils.getString(intent, "billFunds");
        mBillDates = IntentExtraUtils.getString(intent, "billDates");
        mPrecinctIDs = IntentExtraUtils.getString(intent, "precinctIDs");
        // Missing numeric extras default to 0.
        mBillFundSum = intent.getDoubleExtra("billFundSum",0);
        mHouseId = intent.getIntExtra("houseId",0);
    }

    /**
     * Looks up the default title for the type and hands it to initCacheData; with no match the
     * form is just cleared.
     */
    private void initData(int invoiceType){
        // 缓存数据查看开票抬头信息
        InvoiceResponse.InvoiceInfo invoiceInfo = getDefaultInvoice(invoiceType);
        initCacheData(invoiceInfo,invoiceType);
    }

    /**
     * All seven fields are cleared first so nothing from a previous type or title remains. Title
     * and email are then filled for either type, and the company fields only when invoiceType is
     * 1. Blank optional company values are skipped, which leaves those fields empty.
     */
    private void initCacheData(InvoiceResponse.InvoiceInfo invoiceInfo,int invoiceType){
        mInvoiceTitleNameEt.setText("");
        mInvoiceEmailEt.setText("");
        mTaxpayerIDNumEt.setText("");
        mInvoiceBankEt.setText("");
        mInvoiceBankAccountEt.setText("");
        mInvoiceCompanyAddrEt.setText("");
        mInvoiceCompanyPhoneEt.setText("");

        if(invoiceInfo != null){
            // 加载缓存数据
            mInvoiceTitleNameEt.setText(invoiceInfo.getBillTitle());
            mInvoiceEmailEt.setText(invoiceInfo.getEmail());

            if(invoiceType == 1){ // 公司
                mTaxpayerIDNumEt.setText(invoiceInfo.getCustomerTaxCode());
                if(!TextUtils.isEmpty(invoiceInfo.getBankName())){
                    mInvoiceBankEt.setText(invoiceInfo.getBankName());
                }
                if(!TextUtils.isEmpty(invoiceInfo.getBankAccount())){
                    mInvoiceBankAccountEt.setText(invoiceInfo.getBankAccount());
                }
                if(!TextUtils.isEmpty(invoiceInfo.getAddress())){
                    mInvoiceCompanyAddrEt.setText(invoiceInfo.getAddress());
                }
                if(!TextUtils.isEmpty(invoiceInfo.getPhone())){
                    mInvoiceCompanyPhoneEt.setText(invoiceInfo.getPhone());
                }
            }
        }
    }

    private void requestTitleList(){
        // The reply is unwrapped from its "data" field and may be served from the data cache;
        // onResponseSuccess handles it as an InvoiceResponse.
        YJLGsonRequest gsonRequest = new YJLGsonRequest<>("property.receipt.titleList",
                InvoiceResponse.class, this);
        gsonRequest.setParserKey("data");
        gsonRequest.setmNeedDataCache(true);
        addYJLGsonRequest2DefaultQueue(gsonRequest);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    /**
     * Sends the title's id as a string; the CommonResponse branch of onResponseSuccess removes the
     * entry on success.
     */
    private void deleteTitleList(InvoiceResponse.InvoiceInfo invoiceInfo){
        Map<String,String> params = new HashMap<>();
        params.put("billTitleId", String.valueOf(invoiceInfo.getId()));

        YJLGsonRequest gsonRequest = new YJLGsonRequest<>("property.receipt.delete",params,
                CommonResponse.class, this);
        gsonRequest.setParserKey("");
        addYJLGsonRequest2QueueByTag(gsonRequest,"default", BaseNewFragment.LoadingUiType.DIALOGTOAST);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Shows a one-button dialog explaining the invoice amount.
        if(id == R.id.invoice_sum_warn){
            showSingleDialog(getResources().getString(R.string.invoice_sum_warn_desc),null);
        }else if(id == R.id.option_expand_layout){ // 展开
            // Expanding shows the optional fields and swaps which toggle control is visible;
            // collapsing below restores the first state.
            mCompanyOptionLayout.setVisibility(View.VISIBLE);
            mOptionExpandLayout.setVisibility(View.GONE);
            mOptionUnExpandLayout.setVisibility(View.VISIBLE);
        }else if(id == R.id.option_unexpand_layout){ // 收缩
            mOptionExpandLayout.setVisibility(View.VISIBLE);
            mOptionUnExpandLayout.setVisibility(View.GONE);
            mCompanyOptionLayout.setVisibility(View.GONE);
        }else if(id == R.id.submit_btn){
            submit();
        }else if(id == R.id.select_txt){
            // 弹窗选择
            showSelectInvoiceDialog();
        }
    }

    @Override
    public void onSheetItemClick(SheetDialog.BaseSheetBean baseSheetBean, int position) {
        // 选择缓存数据填写
        if(mPopInvoiceInfos.size() > position){
            InvoiceResponse.InvoiceInfo invoiceInfo = mPopInvoiceInfos.get(position);
            initCacheData(invoiceInfo,mInvoiceType);
        }
    }

    @Override
    public void onSheetDeleteClick(SheetDialog.BaseSheetBean baseSheetBean, int position) {
        // 删除
        if(mPopInvoiceInfos.size() > position){
            // Remembered so the delete reply can remove this exact entry.
            mDeleteInvoiceInfo = mPopInvoiceInfos.get(position);
            deleteTitleList(mDeleteInvoiceInfo);
        }
    }

    @Override
    public void onResponseSuccess(Object object, boolean isCache, Object clientData,Object page) {
        super.onResponseSuccess(object, isCache, clientData,page);
        if(object instanceof BillResponse){
            BillResponse response = (BillResponse) object;
            // Code 0 means success; the screen then closes with a refresh result.
            if(response.getCode() == 0){
                toastSuccess("申请开票成功");
                finishToRefreshUI();

            }else{
                // The error text falls back from msg_cn to result_msg and then to a fixed message,
                // so a toast always has text.
                String error = response.getMsg_cn();
                if(TextUtils.isEmpty(error)){
                    error = response.getResult_msg();
                }
                error = TextUtils.isEmpty(error)?"开票失败":error;
                toastError(error);
            }
        }else if(object instanceof InvoiceResponse){
            InvoiceResponse response = (InvoiceResponse) object;
            // A reply without records keeps the previous list.
            if(response.getRecords() != null){
                mInvoiceInfos = response.getRecords();
                // 加载展示缓存数据
                initData(mInvoiceType);
            }

        }else if(object instanceof CommonResponse){
            // 删除
            CommonResponse response = (CommonResponse) object;
            // The entry is removed from both lists because the picker list is a separate list
            // filled from mInvoiceInfos; the dialog is then refreshed because it shows
            // mPopInvoiceInfos.
            if(response.getCode() == 0){
                if(mPopInvoiceInfos != null){
                    mPopInvoiceInfos.remove(mDeleteInvoiceInfo);
                }
                if(mInvoiceInfos != null){
                    mInvoiceInfos.remove(mDeleteInvoiceInfo);
                }

                if(mSheetDialog != null){
                    mSheetDialog.notifyDataSetChanged();
                }

                toastSuccess("删除成功");

            }else{
                String error = response.getMsg_cn();
                toastError(TextUtils.isEmpty(error)?"删除失败":error);
            }
        }
    }

    /**
     * Returns RESULT_OK with mustRefresh set to true so the caller can reload its bills; the null
     * check skips this when the fragment is detached.
     */
    private void finishToRefreshUI(){
        //需要刷新
        if(getActivity() != null){
            Intent intent = new Intent();
            intent.putExtra("mustRefresh",true);
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }
    }

    // ------------------------------- 申请开票 ------------------------------
    private void submit(){
        // Checks run in order: title, taxpayer id for company only, then email presence and
        // format. The first failure shows a toast and returns before anything is sent.
        String invoiceTitleName = mInvoiceTitleNameEt.getText().toString();
        if(TextUtils.isEmpty(invoiceTitleName)){
            ToastUtils.showShortToast(getActivity(),R.string.input_invoice_title_name);
            return;
        }

        // Stays null for personal invoices and is put into the parameters only for company ones.
        String taxpayerIDNum = null;
        if(mInvoiceType == 1){ // 公司
            taxpayerIDNum = mTaxpayerIDNumEt.getText().toString();
            if(TextUtils.isEmpty(taxpayerIDNum)){
                ToastUtils.showShortToast(getActivity(),R.string.input_taxpayer_id_num_desc);
                return;
            }
        }

        String invoiceEmail = mInvoiceEmailEt.getText().toString();
        if(TextUtils.isEmpty(invoiceEmail)){
            ToastUtils.showShortToast(getActivity(),R.string.invoice_get_email_desc);
            return;
        }else if(!StringUtils.isEmail(invoiceEmail)){
            ToastUtils.showShortToast(getActivity(),R.string.invoice_get_email_illegal);
            return;
        }


        // 缓存开票信息
        saveInvoiceInfoCache();

        // Values mix strings and ints, hence the Object value type.
        Map<String,Object> params = new HashMap<>();

        params.put("contractNo", mContractNo);
        params.put("billDate",mBillDates);
        params.put("precinctId",mPrecinctIDs);
        params.put("billFund",mBillFundNo);
        params.put("houseId", mHouseId);

        params.put("customerType", mInvoiceType);
        params.put("billTitle", invoiceTitleName);
        params.put("email", invoiceEmail);
        // The boolean becomes 1 or 0 for the server.
        params.put("isDefault", isSetDefault ? 1 : 0);

        if(mInvoiceType == 1){
            // 公司
            params.put("customerTaxCode", taxpayerIDNum);
            String invoiceBank = mInvoiceBankEt.getText().toString();
            String invoiceBankAccount = mInvoiceBankAccountEt.getText().toString();
            // Bank and account go as one value joined by "$^&", each part passed through
            // StringUtils.toStringNull; when both are empty the key is left out. Address and phone
            // below follow the same rule.
            if(!TextUtils.isEmpty(invoiceBank) || !TextUtils.isEmpty(invoiceBankAccount)){
                params.put("customerBankAccount",
                    StringUtils.toStringNull(invoiceBank)+"$^&"+StringUtils.toStringNull(invoiceBankAccount));
            }

            String invoiceAddr = mInvoiceCompanyAddrEt.getText().toString();
            String invoiceAddrPhone = mInvoiceCompanyPhoneEt.getText().toString();
            if(!TextUtils.isEmpty(invoiceAddr) || !TextUtils.isEmpty(invoiceAddrPhone)){
                params.put("customerAddressPhone",
                    StringUtils.toStringNull(invoiceAddr)+"$^&"+StringUtils.toStringNull(invoiceAddrPhone));
            }
        }

        // Records an analytics event with the fund number, type and house id before the request is
        // sent.
        UmAnaliticsUtils.onEvent(getActivity(), "YGJ_WYJF_INVOICE_1",
            UmAnaliticsUtils.invoiceOperateMapObj(mBillFundNo,mInvoiceType,mHouseId));

        // The reply is handled as a BillResponse in onResponseSuccess.
        YJLGsonRequest gsonRequest = new YJLGsonRequest<>("property.receipt.apply",params,
            BillResponse.class, this);
        gsonRequest.setParserKey("");
        addYJLGsonRequest2DefaultQueue(gsonRequest);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    private void saveInvoiceInfoCache(){

    }

    private void loadInvoiceCache(){

    }


    /**
     * Returns the first title whose type matches and whose isDefault is 1, or null when the list
     * is missing, empty or has no match. For example, with titles (type 0, default 1) and (type 1,
     * default 0), type 1 yields null.
     */
    private InvoiceResponse.InvoiceInfo getDefaultInvoice(int invoiceType){
        if(mInvoiceInfos == null || mInvoiceInfos.isEmpty()) return null;
        for(InvoiceResponse.InvoiceInfo invoiceInfo : mInvoiceInfos){
            if(invoiceType == invoiceInfo.getCustomerType() && invoiceInfo.getIsDefault() == 1){
                return invoiceInfo;
            }
        }

        return null;
    }

    private void showSelectInvoiceDialog(){
        // With no titles at all, the toast is shown and no dialog opens.
        if(mInvoiceInfos == null || mInvoiceInfos.isEmpty()){
            toast("目前没有可以选择的抬头");
            return;
        }

        if(mPopInvoiceInfos == null){
            mPopInvoiceInfos = new ArrayList<>();
        }
        // Cleared in place rather than replaced, since an existing dialog holds this list.
        mPopInvoiceInfos.clear();
        // 展示当前开票类型的抬头信息
        for(InvoiceResponse.InvoiceInfo invoiceInfo : mInvoiceInfos){
            if(mInvoiceType == invoiceInfo.getCustomerType()){
                mPopInvoiceInfos.add(invoiceInfo);
            }
        }

        // Titles may exist only for the other type, so an empty filtered list is also reported.
        if(mPopInvoiceInfos.isEmpty()){
            toast("目前没有可以选择的抬头");
            return;
        }
        showSheetDialog();
    }

    /**
     * The first call builds the dialog on mPopInvoiceInfos with this fragment as listener; later
     * calls only refresh it, since the list was refilled in place. show runs only when it is not
     * already showing.
     */
    private void showSheetDialog(){
        if(mSheetDialog == null){
            mSheetDialog = new SheetDialog(getActivity(),mPopInvoiceInfos,ElectionInvoiceAddFragment_bak.this,true);
        }else{
            mSheetDialog.notifyDataSetChanged();
        }

        if(!mSheetDialog.isShowing()){
            mSheetDialog.show();
        }
    }

}
