/*
 * Fills each payment record row with its subject, a paid or unpaid label chosen from the pay
 * status, and a bracketed order label for order types 1 and 2; any other order type sets no order
 * label.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.PaymentRecordInfo;

public class PaymentRecordAdapter extends YJLArrayAdapter<PaymentRecordInfo> {

    public PaymentRecordAdapter(Context context) {
        super(context, null, R.layout.item_list_payment_record);
    }

    @Override
    public void bindItemData(View item,PaymentRecordInfo data,ViewHolder holder) {
        super.bindItemData(item, data,holder);
        holder.setText(R.id.community_name, data.getSubject());
        // Only 0 counts as unpaid; every other status, such as 1 or 2, shows the paid label.
        if (data.getPayStatus() == 0) {
            holder.setText(R.id.status,"未缴费");
        }else {
            holder.setText(R.id.status,"已缴费");
        }
        if (data.getOrderType()==1){
            holder.setText(R.id.status_str,"（缴费订单）");
        }else if (data.getOrderType()==2){
            holder.setText(R.id.status_str,"（代扣订单）");
        }
    }
}
