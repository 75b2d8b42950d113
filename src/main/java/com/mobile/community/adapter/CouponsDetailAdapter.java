/*
 * Shows PeripheryDiscountDetailsItem entries as CouponsItemView rows created in code, without
 * attaching any click listener.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.community.bean.talent.PeripheryDiscountDetailsItem;
import com.mobile.community.widgets.CouponsItemView;

public class CouponsDetailAdapter extends YJLArrayAdapter<PeripheryDiscountDetailsItem> {

    public CouponsDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(LayoutInflater layoutInflater, int position, ViewGroup viewGroup) {
        return new CouponsItemView(viewGroup.getContext());
    }

    @Override
    public void bindItemData(View view, PeripheryDiscountDetailsItem item, ViewHolder holder) {
        // The cast is unchecked, so newView must keep returning CouponsItemView or binding throws.
        CouponsItemView couponsItemView = (CouponsItemView) view;
        couponsItemView.setCouponsData(item);
    }
}
