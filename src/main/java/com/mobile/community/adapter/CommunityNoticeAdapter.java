package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区公示列表：标题、内容、发布时间和浏览次数。
 * The list is the caller's own: it changes it and calls notifyDataSetChanged.
 */
public class CommunityNoticeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    protected Context mContext;
    private List<NoticeInfo> mList;

    public CommunityNoticeAdapter(Context context, List<NoticeInfo> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list == null ? new ArrayList<NoticeInfo>() : list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_record_lscreens, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.record_item_icon);
        TextView title = (TextView) convertView.findViewById(R.id.record_item_title);
        TextView content = (TextView) convertView.findViewById(R.id.record_item_content);
        TextView time = (TextView) convertView.findViewById(R.id.record_item_time);
        NoticeInfo item = mList.get(position);
        icon.setVisibility(View.GONE);
        title.setText(item.getTitle());
        content.setText(item.getContent());
        time.setText(item.getCreateTime() + "  浏览 " + item.getBrowseTimes());
        return convertView;
    }
}
