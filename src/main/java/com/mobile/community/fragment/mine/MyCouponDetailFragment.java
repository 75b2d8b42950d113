/*
 * Shows a coupon detail screen: it inflates my_coupon_detail_fragment as the content view and sets
 * up a white title bar titled my_coupon, whose back button finishes the host activity and whose
 * right side shows no image, no text and has no action.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

public class MyCouponDetailFragment extends BaseNewFragment {

    public MyCouponDetailFragment() {
    }

    public static MyCouponDetailFragment newInstance() {
        return new MyCouponDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // Assigned after super.createView, so this inflated view is what mContentView holds from
        // here on, whatever the base call set.
        mContentView = inflater.inflate(R.layout.my_coupon_detail_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title bar is configured before setInitializeView; the latter currently binds
        // nothing.
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView() {
       
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.my_coupon);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // Empty text together with hideRightImg leaves the right slot blank, matching the empty
        // right-click handler below.
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
            }
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }
}
