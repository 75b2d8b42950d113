/*
 * Base list adapter for rows with an icon, title, content and time view. For each position,
 * getView reuses the row or inflates a new one, finds those four views again, and hands them with
 * that position's record to the subclass's bindRecord. Each subclass decides what shows and what
 * is hidden.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of records shown in item_list_record_lscreens rows (icon, title, content, time); each
 * subclass says which of a record's fields go where.
 * The list is the caller's own: it changes it and calls notifyDataSetChanged.
 */
public abstract class RecordListAdapter<T> extends BaseAdapter {

    private LayoutInflater mInflater;
    protected Context mContext;
    private List<T> mList;

    public RecordListAdapter(Context context, List<T> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        mList = list == null ? new ArrayList<T>() : list;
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
        // Rows are recycled with whatever text and visibility the last bind gave them, so
        // bindRecord has to set every view it relies on.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_record_lscreens, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.record_item_icon);
        TextView title = (TextView) convertView.findViewById(R.id.record_item_title);
        TextView content = (TextView) convertView.findViewById(R.id.record_item_content);
        TextView time = (TextView) convertView.findViewById(R.id.record_item_time);
        // The position is passed along with the item for subclasses that need it.
        bindRecord(mList.get(position), position, icon, title, content, time);
        return convertView;
    }

    protected abstract void bindRecord(T item, int position, ImageView icon, TextView title,
            TextView content, TextView time);
}
