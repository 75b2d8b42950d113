/*
 * Shows a message passed in by the hosting activity in a single-button dialog that cannot be
 * cancelled, and closes the activity when the message is empty or when its button is pressed. The
 * text is read from the activity's intent in initContentViews and passed to showExpiryDialog,
 * which builds the dialog once and stores it in mDialog so the button's listener can dismiss it.
 */
package com.mobile.community.fragment.card;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.card.DoorCardOverDueActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;

public class DoorCardOverDueFragment extends BaseNewFragment {
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_electronic_door_over_due;
    }

    public static DoorCardOverDueFragment newInstance() {
        return new DoorCardOverDueFragment();
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // The message comes from the hosting activity's intent under
        // DoorCardOverDueActivity.DIALOG_TIPS, not from fragment arguments, so the launching code
        // must put it there.
        final String dialogTips = getActivity().getIntent().getStringExtra(DoorCardOverDueActivity.DIALOG_TIPS);
        showExpiryDialog(dialogTips);
    }

    /**
     * Created lazily on the first showExpiryDialog call and reused later; the click listener reads
     * this field when clicked, not when the listener is built.
     */
    private Dialog mDialog;

    private void showExpiryDialog(String tips) {
        // A null or empty message closes the activity straight away, and no dialog is built.
        if (StringUtils.isEmpty(tips)) {
            getActivity().finish();
            return;
        }
        if (mDialog == null) {
            View.OnClickListener dismissDialog = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    getActivity().finish();
                }
            };
            mDialog = ResultDialog.createTitleMsgDialogSingleButton(getActivity(), "温馨提示", tips, "知道了", dismissDialog);
        }

        // Dismissing a dialog that is already showing before calling show again leaves only one
        // instance of it on screen.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        TextView titleTextView = (TextView) mDialog.findViewById(R.id.dialog_title_msg_text);
        TextView mTipsTextView = (TextView) mDialog.findViewById(R.id.dialog_title_msg_text);
        mTipsTextView.setText(tips);

        titleTextView.setTextColor(Color.parseColor("#303030"));
        // With back-press cancelling and outside-touch cancelling both off, the button is the only
        // way out, and it also finishes the activity.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        mDialog.show();
    }
}
