/*
 * Binds ReportInfo rows through RecordListAdapter's bindRecord hook. The icon is hidden, and title
 * and content are shown unchanged.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.community.bean.activity.ReportInfo;
import com.mobile.community.utils.DateUtils;

import java.util.List;

/**
 * 管家报告列表：每条报告显示标题、摘要、时间和浏览次数，点击由列表页打开报告详情。
 */
public class HousekeeperReportAdapter extends RecordListAdapter<ReportInfo> {

    public HousekeeperReportAdapter(Context context, List<ReportInfo> list) {
        super(context, list);
    }

    @Override
    protected void bindRecord(ReportInfo item, int position, ImageView icon, TextView title, TextView content,
            TextView time) {
        icon.setVisibility(View.GONE);
        title.setText(item.getTitle());
        content.setText(item.getContent());
        // Formats createTime to the minute, then appends two spaces, 浏览 and the browse count. For
        // example, 8 views ends the line with "  浏览 8".
        time.setText(DateUtils.formatToString(item.getCreateTime(), "yyyy-MM-dd HH:mm") + "  浏览 " + item.getBrowseTimes());
    }
}
