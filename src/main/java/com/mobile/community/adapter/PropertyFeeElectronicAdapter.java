/*
 * Lists rooms for property fee withholding sign-up. Each row shows the room name, its room code,
 * and, depending on sign status, either a sign button or a signed or expired badge. Tapping the
 * sign button starts the bank card binding screen with that row's data and position. updateStatus
 * changes one item's sign flag and re-binds the list.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.PropertyFeeBindBankCardActivity;
import com.mobile.community.bean.activity.PropertyFeeElectronicSignRes;
import com.mobile.community.utils.StringUtils;

/**
 * 描述： 物业费托管适配器
 */

public class PropertyFeeElectronicAdapter extends YJLArrayAdapter<PropertyFeeElectronicSignRes.InfosBean> {


    public PropertyFeeElectronicAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_property_fee_electronic, container, false);
    }

    @Override
    public void bindItemData(View view, final PropertyFeeElectronicSignRes.InfosBean data, final ViewHolder holder) {
        holder.setText(R.id.tv_title, data.getRoomName());
        // Falls back to an empty string when StringUtils.isEmpty reports the code empty, so the
        // label is just the prefix with nothing after it.
        String roomCode = "";
        if (!StringUtils.isEmpty(data.getRoomCode())) {
            roomCode = data.getRoomCode();
        }
        holder.setText(R.id.tv_content, "房间代码：" + roomCode);
        // Status 0 shows the button and hides the badge; status 1 or 2 shows the badge with the
        // signed or expired image and hides the button. Any other value changes neither view.
        if (data.getSignStatus() == 0) {   //未签约
            holder.setVisibility(R.id.img_flag, false);
            holder.setVisibility(R.id.btn_sign, true);

        } else if (data.getSignStatus() == 1) { //已签约
            holder.setVisibility(R.id.img_flag, true);
            holder.setVisibility(R.id.btn_sign, false);
            holder.setImageResource(R.id.img_flag, R.drawable.ic_signed);
        } else if (data.getSignStatus() == 2) { //过期
            holder.setVisibility(R.id.img_flag, true);
            holder.setImageResource(R.id.img_flag, R.drawable.ic_signed_outdate);
            holder.setVisibility(R.id.btn_sign, false);
        }
        // A fresh listener is set on every bind, capturing this row's data and holder, so a click
        // acts on the item the row currently shows.
        holder.setOnClickListener(R.id.btn_sign, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertyFeeBindBankCardActivity.start(getContext(), data, holder.getPosition());
            }
        });
    }

    /**
     * 更改状态为已签约
     */
    public void updateStatus(int position) {
        // Sets isSign to 1 on the item at this position, then notifies the adapter so that every
        // visible row is bound again.
        getItem(position).setIsSign(1);
        notifyDataSetChanged();
    }
}
