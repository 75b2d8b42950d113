/*
 * Shows the forgotten payment password screen. createView inflates the layout with a head bar,
 * then onActivityCreated sets up the title bar and calls a view setup step that does nothing. Back
 * in the title bar finishes the host activity, and the right button has no action.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 忘记交易密码
 */
public class ForgetPayPswFragment extends BaseNewFragment {

    public static ForgetPayPswFragment newInstance() {
        return new ForgetPayPswFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.forget_pay_psw_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();

    }

    /**
     * 头部控件设置
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.forget_pay_psw);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // An empty string clears the right text, so no label shows there.
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Finishes the whole host activity rather than only removing this fragment.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    /**
     * 页面初始化控件
     */
    private void setInitializeView() {

    }
}
