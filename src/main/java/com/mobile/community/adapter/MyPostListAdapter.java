/*
 * Shows each MyToptic as a single line: the icon, content and time views are hidden, and the title
 * is the topic id after a "#".
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.community.bean.circle.MyToptic;

import java.util.List;

/**
 * 我发布的话题列表：每条发帖对应一个话题。
 */
public class MyPostListAdapter extends RecordListAdapter<MyToptic> {

    public MyPostListAdapter(Context context, List<MyToptic> list) {
        super(context, list);
    }

    @Override
    protected void bindRecord(MyToptic item, int position, ImageView icon, TextView title, TextView content,
            TextView time) {
        icon.setVisibility(View.GONE);
        // For example, topicId 7 gives "#7". No other field of the post is shown.
        title.setText("#" + item.getTopicId());
        content.setVisibility(View.GONE);
        time.setVisibility(View.GONE);
    }
}
