/*
 * Binds one parking record per row: card number with type name, a fee only for prepaid cards, a
 * start-to-end time range, and the entry and exit names. The separator words are colored through
 * Html.fromHtml markup.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.ParkingCarRecode;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyFormatUtil;

/**
 * 车卡的历史记录
 */
public class CarParkingCardHistoryAdapter extends YJLArrayAdapter<ParkingCarRecode> {

    public CarParkingCardHistoryAdapter(Context context) {
        super(context, null, R.layout.car_parking_history_item);
    }

    @Override
    public void bindItemData(View parent, ParkingCarRecode data, ViewHolder holder) {
        super.bindItemData(parent, data, holder);

        TextView carNumber = holder.getView(R.id.parking_history_item_cardname);
        TextView fee = holder.getView(R.id.parking_history_item_fee);
        TextView time = holder.getView(R.id.parking_history_item_time);
        TextView inOut = holder.getView(R.id.parking_history_item_entrance);

        carNumber.setText(String.format("%s-%s", data.getCardNumber(), data.getCardTypeName()));
        // The fee appears only for type "8" and is stored in cents, so 500 shows as "￥" plus 5.00
        // after format2Bit. Other types use INVISIBLE, which keeps the view's space in the layout.
        if ("8".equals(data.getCardTypeCode())) {
            fee.setVisibility(View.VISIBLE);
            fee.setText("￥" + MoneyFormatUtil.format2Bit((data.getFee().longValue()) / 100.00));
        } else {
            fee.setVisibility(View.INVISIBLE);
        }

        String endTime ;
        // An end time of 0 or below is treated as absent and printed as "无".
        if (data.getEndTime() <= 0) {
            endTime = "无";
        } else {
            endTime = DateUtils.yyyymmddhhmmssFormat(data.getEndTime());
        }
        time.setText(Html.fromHtml(String.format("%s%s%s", DateUtils.yyyymmddhhmmssFormat(data.getStartTime()), "<font color='#999999'>至</font>",
                endTime)));

        String outName = "";
        // A null or empty exit name is also printed as "无".
        if (TextUtils.isEmpty(data.getExportName())) {
            outName = "无";
        } else {
            outName = data.getExportName();
        }
        inOut.setText(Html.fromHtml(String.format("%s %s %s %s ", "<font color='#40B9B2'>进</font>", data.getEntryName(), "<font color='#40B9B2'>出</font>",
                outName)));
    }
}
