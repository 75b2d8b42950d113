/*
 * Fills the shared record row for recharge records: RecordListAdapter inflates the row and finds
 * its views, and this subclass writes the record's fields into them.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.community.bean.activity.RechargeRecordInfo;
import com.mobile.community.utils.DateUtils;

import java.util.List;

/**
 * 充值记录列表：类型、面额、支付方式、状态和创建时间。
 */
public class RechargeRecordAdapter extends RecordListAdapter<RechargeRecordInfo> {

    public RechargeRecordAdapter(Context context, List<RechargeRecordInfo> list) {
        super(context, list);
    }

    @Override
    protected void bindRecord(RechargeRecordInfo item, int position, ImageView icon, TextView title, TextView content,
            TextView time) {
        // Hidden on every bind, because recharge rows show no icon.
        icon.setVisibility(View.GONE);
        // Type and denomination are joined by two spaces, as are pay type and status text on the
        // next line.
        title.setText(item.getType() + "  " + item.getDeno());
        content.setText(item.getPayType() + "  " + item.getStatusStr());
        time.setText(DateUtils.yyyymmddhhmmFormat(item.getCreateTime()));
    }
}
