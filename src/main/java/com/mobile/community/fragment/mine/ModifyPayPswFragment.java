/*
 * Runs a two-step six-digit payment password entry in one grid view. The first complete entry
 * clears the grid, flips isFirst and changes the hint text. The second complete entry finishes the
 * host activity. onActivityCreated sets up the title bar and then wires the listener. That
 * listener setup reads views from mContentView, which createView inflates.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.gridpasswordview.GridPasswordView;

public class ModifyPayPswFragment extends BaseNewFragment{

	private TextView hint;
	private GridPasswordView payPsw;
	/**
	 * Starts true and turns false after the first six-character entry; it is kept across onChanged
	 * calls so the next full entry takes the second branch.
	 */
	boolean isFirst = true;
	String firstPwd;
	public static ModifyPayPswFragment newInstance() {
		return new ModifyPayPswFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // setInitializeView looks up the hint and grid views in this view during
        // onActivityCreated, so it has to be inflated here first.
        mContentView = inflater.inflate(R.layout.modify_pay_psw_fragment, null, false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		setInitializeView();
	}
	
	private void setInitializeView() {
		hint = (TextView) mContentView.findViewById(R.id.hint);
		payPsw = (GridPasswordView)mContentView.findViewById(R.id.pay_psw);
		payPsw.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			
			@Override
			public void onChanged(String psw) {
				// First full entry is the old password; the second one finishes the screen
				if(psw.length() ==6&&isFirst){
					// Clearing the grid lets the second password be typed into the same view; the
					// flag is flipped so a later six-character value reaches the finishing branch
					// instead.
					payPsw.clearPassword();
					isFirst = false;
					hint.setText("请输入新的支付密码");
				}else if(psw.length() == 6&&!isFirst){
					// Closes the whole host activity, not just this fragment.
					ModifyPayPswFragment.this.getActivity().finish();
				}
				
			}
			@Override
			public void onMaxLength(String psw) {
				
			}
		});
	}
	
	private void setHeadView() {
        mHeadLayout.setTitleText(R.string.modify_pay_psw);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
            }

            @Override
            public void onBackClickListener() {
                // Back in the title bar also closes the host activity.
                ModifyPayPswFragment.this.getActivity().finish();
            }
        });
    }
}
