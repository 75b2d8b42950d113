/*
 * Binds each NoticeInfo into the row views that RecordListAdapter passes to bindRecord. The icon
 * is hidden, title and content are shown as given, and the time line joins creation time and
 * browse count.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.community.bean.activity.NoticeInfo;

import java.util.List;

/**
 * 社区公示列表：标题、内容、发布时间和浏览次数。
 */
public class CommunityNoticeAdapter extends RecordListAdapter<NoticeInfo> {

    public CommunityNoticeAdapter(Context context, List<NoticeInfo> list) {
        super(context, list);
    }

    @Override
    protected void bindRecord(NoticeInfo item, int position, ImageView icon, TextView title, TextView content,
            TextView time) {
        icon.setVisibility(View.GONE);
        title.setText(item.getTitle());
        content.setText(item.getContent());
        // createTime is printed exactly as returned, with no formatting. For example, a time T
        // with 12 views shows "T  浏览 12".
        time.setText(item.getCreateTime() + "  浏览 " + item.getBrowseTimes());
    }
}
