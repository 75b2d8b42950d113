/*
 * Fills the shared record row for visitor pass records through RecordListAdapter's bindRecord,
 * using the value of getGeteDesc as the title and the visit time as the time.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.community.bean.activity.VisitorAuthRecordInfo;
import com.mobile.community.utils.DateUtils;

import java.util.List;

/**
 * 访客授权的通行记录：通过的门和通行时间。
 */
public class VisitorAuthRecordInfoAdapter extends RecordListAdapter<VisitorAuthRecordInfo> {

    public VisitorAuthRecordInfoAdapter(Context context, List<VisitorAuthRecordInfo> list) {
        super(context, list);
    }

    @Override
    protected void bindRecord(VisitorAuthRecordInfo item, int position, ImageView icon, TextView title, TextView content,
            TextView time) {
        // Icon and content are hidden on every row, which leaves the title and the time, formatted
        // with the pattern yyyy-MM-dd HH:mm.
        icon.setVisibility(View.GONE);
        title.setText(item.getGeteDesc());
        content.setVisibility(View.GONE);
        time.setText(DateUtils.formatToString(item.getVisitTime(), "yyyy-MM-dd HH:mm"));
    }
}
