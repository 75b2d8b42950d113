/*
 * Shows the bank card of one withholding signing, taking the InfosBean and position that the
 * caller put in the intent. Its title bar offers a change action. After the user confirms a
 * dialog, it posts the string event_sign_change on EventBus and closes, and
 * PropertyFeeByElectronicSignDetailFragment, which listens for that string, opens the bank card
 * binding screen.
 */
package com.mobile.community.fragment.housekeep;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.housekeep.PropertyFeeBindBankCardActivity;
import com.mobile.community.bean.activity.PropertyFeeElectronicSignRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

public class PropertyFeeByElectronicSignCardDetailFragment extends BaseNewFragment implements View.OnClickListener {
    private TextView tvBankName;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvCertId;
    private TextView tvAcctNo;
    private TextView tvInvoiceTips;
    /**
     * Read from the intent before the views are built. initContentViews uses it without a null
     * check, so the caller must supply it.
     */
    PropertyFeeElectronicSignRes.InfosBean info;
    /**
     * Defaults to 0 when the intent carries no index.
     */
    int position;
    Dialog dialog;
    String roomId;


    public static PropertyFeeByElectronicSignCardDetailFragment newInstance() {
        return new PropertyFeeByElectronicSignCardDetailFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        info = (PropertyFeeElectronicSignRes.InfosBean) intent.getSerializableExtra(PropertyFeeBindBankCardActivity.SIGN_INFO);
        position = intent.getIntExtra(PropertyFeeBindBankCardActivity.POSITION, 0);
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText(R.string.property_fee_electronic_sign_detail_crad);
        titleHeadLayout.setRightAgainText(R.string.change);
        titleHeadLayout.hideRightImg();
        titleHeadLayout.setRightAgainTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap and reused afterwards; the isShowing check
                // keeps it from being shown a second time while it is open.
                if(dialog==null){
                    dialog = ResultDialog.createTitleMsgDialogSingleButton(getActivity(), getString(R.string.change_card_tips), "","确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigation is left to the listener of this string; this screen only
                            // dismisses the dialog and finishes.
                            EventBus.getDefault().post("event_sign_change");
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });

                }

                if(dialog!=null&&!dialog.isShowing()){
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_property_fee_by_electronic_sign_detail_card;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        setInitializeView();

        // Each personal field goes through UIUtils.hideString with its own pair of counts, while
        // the bank name is shown as it is.
        tvName.setText(UIUtils.hideString(info.getAcctName(), 1, 0));
        tvPhone.setText(UIUtils.hideString(info.getPhoneNo(), 3, 4));
        tvCertId.setText(UIUtils.hideString(info.getCertId(), 4, 4));
        tvAcctNo.setText(UIUtils.hideString(info.getAcctNo(), 3, 4));
        tvBankName.setText(info.getBankName());
    }

    private void setInitializeView() {
        tvBankName = getView(R.id.tv_bank_name);
        tvName = getView(R.id.tv_name);
        tvPhone = getView(R.id.tv_phone);
        tvCertId = getView(R.id.tv_certId);
        tvAcctNo = getView(R.id.tv_acctNo);
        tvInvoiceTips = getView(R.id.tv_invoice_tips);
        tvInvoiceTips.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the tips text is registered with this listener, so clicks with any other id do
        // nothing.
        if (id == R.id.tv_invoice_tips) {
            String url = CommunityApplication.H5_URL + "h5/active-a/41.html";
            WebViewActivity.start(getActivity(), url, "");

        }
    }

}
