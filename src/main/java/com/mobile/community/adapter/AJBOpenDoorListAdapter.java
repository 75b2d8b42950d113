/*
 * Fills rows of an open-door record list. bindItemData looks up the row's views by id through the
 * holder it is given, then sets the open method label, the guest name, the formatted use time and
 * a status icon from the record.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.AJBOpenDoorRecord;
import com.mobile.community.utils.DateUtils;

/**
 * 开门记录适配器
 */
public class AJBOpenDoorListAdapter extends YJLArrayAdapter<AJBOpenDoorRecord.OpenDoorRecord> {


    public AJBOpenDoorListAdapter(Context context) {
        // Passes null as the initial data to the base adapter along with the item_ajb_open_door
        // row layout.
        super(context, null, R.layout.item_ajb_open_door);

    }


    @Override
    public void bindItemData(View converView, AJBOpenDoorRecord.OpenDoorRecord object, ViewHolder holder) {
        TextView tvVisitorName = (TextView) holder.getView(R.id.tv_visitor_name);
        TextView tvVisitingTime = (TextView) holder.getView(R.id.tv_visiting_time);
        TextView tvValidityPeriod = (TextView) holder.getView(R.id.tv_validity_period);
        ImageView ivStatusImg = (ImageView) holder.getView(R.id.iv_status_img);

        // Operate type 1 is labelled "二维码" (QR code) and 2 "临时密码" (temporary password). Any other
        // value sets no text on this pass.
        if (object.getOperateType() == 1){
            tvValidityPeriod.setText("二维码");
        }else if (object.getOperateType() == 2){
            tvValidityPeriod.setText("临时密码");
        }

        tvVisitorName.setText(object.getGuestName());
        // The use time goes through Long.valueOf before DateUtils.yyyymmddhhmmssFormat turns it
        // into display text.
        tvVisitingTime.setText(DateUtils.yyyymmddhhmmssFormat( Long.valueOf(object.getUseTime())));
        int status = object.getStatus();
        // Statuses 1 to 4 each get their own small icon. Any other value, including 0 or a
        // negative number, falls through to the fifth icon.
        if (status == 1){
            ivStatusImg.setImageResource(R.drawable.visitor_status_small_1_new);
        }else if(status == 2){
            ivStatusImg.setImageResource(R.drawable.visitor_status_small_2_new);
        }else if(status == 3){
            ivStatusImg.setImageResource(R.drawable.visitor_status_small_3_new);
        }else if(status == 4){
            ivStatusImg.setImageResource(R.drawable.visitor_status_small_4_new);
        }else{
            ivStatusImg.setImageResource(R.drawable.visitor_status_small_5_new);
        }
    }
}
