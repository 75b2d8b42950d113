/*
 * Shows a static refund explanation page with a white header and a tappable customer-service phone
 * line. createView inflates the page layout into mContentView. onActivityCreated then sets up the
 * header and wires the phone line. That wiring looks the view up in mContentView, so it depends on
 * createView having run first. Tapping the line dials a fixed number.
 */
package com.mobile.community.fragment.fresh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 退款说明
 */
public class RefundPromptFragment extends BaseNewFragment implements View.OnClickListener {
    private TextView sxCustomServiceTelephone;
    public static RefundPromptFragment newInstance() {
        RefundPromptFragment fragment = new RefundPromptFragment();

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // Inflated without a parent, and kept in mContentView for the view lookups in
        // setInitializeView.
        mContentView = inflater.inflate(R.layout.refund_prompt_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView(){
        // Finds the view in the layout inflated by createView and registers this fragment as its
        // click handler.
        sxCustomServiceTelephone = (TextView)mContentView.findViewById(R.id.sx_custom_service_telephone);
        sxCustomServiceTelephone.setOnClickListener(this);
    }

    private void setHeadView(){
        mHeadLayout.setTitleText(R.string.sx_refund);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // Back finishes the host activity, and the right button does nothing.
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    private void setRequestData(){

    }

    @Override
    public void onResponseFailure(VolleyError error, Object result, Object action) {
        super.onResponseFailure(error, result, action);
    }

    @Override
    public void onClick(View v) {
        // Only the phone line's id is handled. Any other click is ignored.
        if (v.getId() == R.id.sx_custom_service_telephone){
            PhoneUtils.call(getActivity(),"4000000000");
        }
    }
}
