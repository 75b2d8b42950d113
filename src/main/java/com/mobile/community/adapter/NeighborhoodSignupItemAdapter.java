/*
 * Binds each signed-up person into a neighborhood_sign_up_item row, showing the line for each
 * field only when that field holds a value.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.SignUpedPerson;

public class NeighborhoodSignupItemAdapter extends YJLArrayAdapter<SignUpedPerson> {

    public NeighborhoodSignupItemAdapter(Context context) {
        super(context, null, R.layout.neighborhood_sign_up_item);
    }

    @Override
    public void bindItemData(View view, SignUpedPerson data, ViewHolder holder) {
        // A text field's line is visible only when the value is non-empty, while age shows only
        // when it is greater than zero. Every visibility is set on each bind, so recycled rows
        // don't keep earlier lines.
        holder.setVisibility(R.id.neighborhood_signup_item_name_layout, !TextUtils.isEmpty(data.getName()));
        holder.setVisibility(R.id.neighborhood_signup_item_sex_layout, !TextUtils.isEmpty(data.getSex()));
        holder.setVisibility(R.id.neighborhood_signup_item_age_layout, data.getAge() > 0);
        holder.setVisibility(R.id.neighborhood_signup_item_phone_layout, !TextUtils.isEmpty(data.getPhone()));
        holder.setVisibility(R.id.neighborhood_signup_item_romno_layout, !TextUtils.isEmpty(data.getRomno()));
        holder.setVisibility(R.id.neighborhood_signup_item_idcard_layout, !TextUtils.isEmpty(data.getIdcard()));
        holder.setVisibility(R.id.neighborhood_signup_item_remark_layout, !TextUtils.isEmpty(data.getRemk()));

        holder.setText(R.id.neighborhood_signup_item_name, data.getName());
        holder.setText(R.id.neighborhood_signup_item_sex, data.getSex());
        // Age is always turned into text, even when its line is hidden because the value is zero
        // or negative.
        holder.setText(R.id.neighborhood_signup_item_age, String.valueOf(data.getAge()));
        holder.setText(R.id.neighborhood_signup_item_phone, data.getPhone());
        holder.setText(R.id.neighborhood_signup_item_romno, data.getRomno());
        holder.setText(R.id.neighborhood_signup_item_idcard, data.getIdcard());
        holder.setText(R.id.neighborhood_signup_item_remark, data.getRemk());
    }
}
