package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.circle.MyToptic;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的话题列表：每条发帖对应一个话题。
 * The list is the caller's own: it changes it and calls notifyDataSetChanged.
 */
public class MyPostListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    protected Context mContext;
    private List<MyToptic> mList;

    public MyPostListAdapter(Context context, List<MyToptic> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list == null ? new ArrayList<MyToptic>() : list;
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
        MyToptic item = mList.get(position);
        icon.setVisibility(View.GONE);
        title.setText("#" + item.getTopicId());
        content.setVisibility(View.GONE);
        time.setVisibility(View.GONE);
        return convertView;
    }
}
