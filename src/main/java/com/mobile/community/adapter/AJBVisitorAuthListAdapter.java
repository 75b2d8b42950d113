/*
 * Fills rows of a visitor authorization list from door-card beans. bindItemData looks up the row's
 * views through the holder it is given, then sets the access kind label, the guest name, the end
 * date and a status icon.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.AJBDoorCard;
import com.mobile.community.utils.DateUtils;

/**
 * 访客列表adapter
 */
public class AJBVisitorAuthListAdapter extends YJLArrayAdapter<AJBDoorCard.AJBDoorCardBean> {

    public AJBVisitorAuthListAdapter(Context context) {
        // Passes null as the initial data to the base adapter along with the item_ajb_auth_list
        // row layout.
        super(context, null, R.layout.item_ajb_auth_list);
    }


    @Override
    public void bindItemData(View converView, AJBDoorCard.AJBDoorCardBean object, ViewHolder holder) {
        TextView tvVisitorName = (TextView) holder.getView(R.id.tv_visitor_name);
        TextView tvVisitingTime = (TextView) holder.getView(R.id.tv_visiting_time);
        TextView tvValidityPeriod = (TextView) holder.getView(R.id.tv_validity_period);
        ImageView ivStatusImg = (ImageView) holder.getView(R.id.iv_status_img);

        // An isQr value of 2 is labelled "二维码" (QR code) and 3 "通行证" (pass). Any other value sets
        // no text on this pass.
        if (object.getIsQr() == 2){
            tvValidityPeriod.setText("二维码");
        }else if (object.getIsQr() == 3){
            tvValidityPeriod.setText("通行证");
        }
        tvVisitorName.setText(object.getGuestName());
        // Shows the authorization's end time, formatted by DateUtils.yyyymmddFormat, in the time
        // column.
        tvVisitingTime.setText(DateUtils.yyyymmddFormat( object.getEndTime()));

        // Statuses 1 to 4 map to their own icons. Every other value shares the fifth icon.
        int status = object.getStatus();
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
