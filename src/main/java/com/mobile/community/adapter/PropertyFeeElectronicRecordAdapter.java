/*
 * Shows withholding records as year heading rows mixed with monthly record rows in one list. An
 * item of type 0 is a heading and gets a title layout showing only its year. Other items get a
 * record layout showing the month, a success or failure status, the amount, and the creation time.
 * getRealCount counts only the non-heading items.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.PropertyEntrustSignRecordRes;
import com.mobile.community.utils.DateUtils;

/**
 * 描述： 代扣记录适配器
 */

public class PropertyFeeElectronicRecordAdapter extends YJLArrayAdapter<PropertyEntrustSignRecordRes.InfosBean> {


    public PropertyFeeElectronicRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(LayoutInflater inflater, int position, ViewGroup container) {
        // The layout is chosen per item from its type, so a type 0 item always gets the title
        // layout, whose views bindItemData then fills.
        if (getItem(position).getType() == 0) {   //year
            return inflater.inflate(R.layout.item_property_fee_electronic_sign_record_title, container, false);
        }
        return inflater.inflate(R.layout.item_property_fee_electronic_sign_record, container, false);
    }

    @Override
    public void bindItemData(View view, PropertyEntrustSignRecordRes.InfosBean data, final ViewHolder holder) {

        if (data.getType() == 0) {
            holder.setText(R.id.tv_title, String.valueOf(data.getYear()));
        } else {
            holder.setText(R.id.tv_month, String.valueOf(data.getMonth()) + "月");
            TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
            // Only status 0 counts as failure and is shown in orange; every other status shows
            // success in main blue.
            if (data.getEntrustStatus() == 0) {
                holder.setText(R.id.tv_status, "代扣失败");
                tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_content));
            } else {
                holder.setText(R.id.tv_status, "代扣成功");
                tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.main_blue));
            }
            // The amount is divided by 100.0f, so it is held in hundredths: 12345 shows as
            // ￥123.45, and a whole amount such as 10000 prints as ￥100.0.
            holder.setText(R.id.tv_money, "￥" + data.getOrderTotalMoney() / 100.0f);
            // Long.valueOf accepts either a numeric value or a decimal string; a non-numeric
            // string throws NumberFormatException here.
            holder.setText(R.id.tv_date, DateUtils.yyyymmddhhmmFormat(Long.valueOf(data.getCreateTime())));
        }
    }

    /**
     * 获取实际列表数
     */
    public int getRealCount() {
        int realCount = 0;
        // Counts all items except headings: for the items [year, month, month], the result is 2.
        for (int i = 0; i < super.getCount(); i++) {
            if (getItem(i).getType() != 0) {
                realCount++;
            }
        }
        return realCount;
    }
}
