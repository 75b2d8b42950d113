/*
 * Shows each MyFavourite as a single line: the icon, content and time views are hidden, and the
 * title is the topic id after a "#".
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.community.bean.circle.MyFavourite;

import java.util.List;

/**
 * 我收藏的话题列表：每条收藏对应一个话题。
 */
public class MyFavouriteListAdapter extends RecordListAdapter<MyFavourite> {

    public MyFavouriteListAdapter(Context context, List<MyFavourite> list) {
        super(context, list);
    }

    @Override
    protected void bindRecord(MyFavourite item, int position, ImageView icon, TextView title, TextView content,
            TextView time) {
        icon.setVisibility(View.GONE);
        // For example, topicId 42 gives the title "#42". No topic title is looked up here.
        title.setText("#" + item.getTopicId());
        content.setVisibility(View.GONE);
        time.setVisibility(View.GONE);
    }
}
