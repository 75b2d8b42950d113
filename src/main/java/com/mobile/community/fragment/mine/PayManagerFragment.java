/*
 * Pay-password settings screen with three rows, each of which opens its own activity. createView
 * inflates the layout, and onActivityCreated then sets up the title bar and binds the rows.
 * onClick routes taps by view id. The set-password row first reads a stored flag and opens its
 * activity only when that flag is not 0.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.IntercalatePayPswActivity;
import com.mobile.community.activity.mine.ForgetPayPswActivity;
import com.mobile.community.activity.mine.ModifyPayPswActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 支付管理fragment
 */
public class PayManagerFragment  extends BaseNewFragment implements View.OnClickListener {
    private RelativeLayout modifyPayPswBtn = null; //修改支付密码按钮
    private RelativeLayout forgetPayPswBtn = null; //忘记支付密码按钮
    private RelativeLayout inPayPswBtn = null; // 设置支付密码

    public static PayManagerFragment newInstance() {
        return new PayManagerFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // 设置是否有标题
        setNeedHead(true);
        // Inflated after super.createView with no parent and stored in mContentView;
        // setInitializeView later looks up the rows in it.
        mContentView = inflater.inflate(R.layout.pay_manager_fragment, null,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The header is set up before the rows; both use mHeadLayout and mContentView, which exist
        // by this point.
        super.onActivityCreated(savedInstanceState);
        // 初始化头部信息view
        setHeadView();
        // 对一些控件事件初始化
        setInitializeView();
    }

    /**
     * 　初始化界面
     */
    private void setInitializeView() {
        // Each row registers this fragment as its click listener, and onClick tells them apart by
        // id.
        modifyPayPswBtn = (RelativeLayout) mContentView.findViewById(R.id.modify_pay_psw_btn);
        modifyPayPswBtn.setOnClickListener(this);
        forgetPayPswBtn= (RelativeLayout) mContentView.findViewById(R.id.forget_pay_psw_btn);
        forgetPayPswBtn.setOnClickListener(this);
        inPayPswBtn= (RelativeLayout) mContentView.findViewById(R.id.in_pay_psw_btn);
        inPayPswBtn.setOnClickListener(this);
    }

    /**
     * 设置头部信息
     */
    private void setHeadView(){
        mHeadLayout.setTitleText(R.string.pay_manager);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // Empty right-hand text, and onRightClickListener does nothing, so the title bar offers
        // only the back action.
        mHeadLayout.setRightAgainText("");
        mHeadLayout
                .setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
                    @Override
                    public void onBackClickListener() {
                        // Back finishes the host activity instead of popping the fragment.
                        getActivity().finish();
                    }

                    @Override
                    public void onRightClickListener() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Every branch starts its activity from the host activity.
        if(v.getId() == R.id.modify_pay_psw_btn){
            Intent intent =new Intent(getActivity(), ModifyPayPswActivity.class);
            getActivity().startActivity(intent);
        }else if(v.getId() == R.id.forget_pay_psw_btn){
            Intent intent =new Intent(getActivity(), ForgetPayPswActivity.class);
            getActivity().startActivity(intent);
        }else if(v.getId() == R.id.in_pay_psw_btn) {
            // If the stored flag is 0, only a toast is shown and nothing opens; any other value
            // opens IntercalatePayPswActivity.
            if(PreferencesUtils.getIsSetPass(getActivity()) == 0){
                ToastUtils.showNormalToast(getActivity(),"\u5df2\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801");
            }else {
                Intent intent = new Intent(getActivity(), IntercalatePayPswActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }
}
