/*
 * Sets up a parking fee payment screen with a title head whose back button finishes the activity.
 * Initialization, data request, network callbacks and item clicks have empty bodies or only defer
 * to the base class.
 */
package com.mobile.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * <p/>
 * 文件描述：停车费用缴纳
 */
public class ParkingPaymentFragment extends BaseNewFragment implements AdapterView.OnItemClickListener {

    public static ParkingPaymentFragment newInstance() {
        return new ParkingPaymentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        this.setNeedHead(true);
        mContentView = inflater.inflate(R.layout.parking_payment_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The head is set up before the view and the request; it relies on the setNeedHead(true)
        // call made in createView.
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
        setRequestData();
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.pay_parking_rate);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        // The right image is hidden, so the right-click callback below is left empty.
        mHeadLayout.hideRightImg();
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

    private void setInitializeView() {

    }

    private void setRequestData() {


    }

    @Override
    public void onResponseSuccess(Object taskType, boolean hasData, Object requestData, Object responseData) {
        super.onResponseSuccess(taskType, hasData, requestData, responseData);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object requestData, Object taskType) {
        super.onResponseFailure(error, requestData, taskType);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }
}
