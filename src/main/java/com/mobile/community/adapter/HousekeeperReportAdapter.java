package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.ReportInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 管家报告列表：每条报告显示浏览次数，点击由列表页打开报告详情。
 * The list is the caller's own: it changes it and calls notifyDataSetChanged.
 */
public class HousekeeperReportAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    protected Context mContext;
    private List<ReportInfo> mList;

    public HousekeeperReportAdapter(Context context, List<ReportInfo> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list == null ? new ArrayList<ReportInfo>() : list;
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
        ReportInfo item = mList.get(position);
        icon.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        time.setText("浏览 " + item.getBrowseTimes());
        return convertView;
    }
}
