package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.RechargeRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录列表：类型、面额、支付方式、状态和创建时间。
 * The list is the caller's own: it changes it and calls notifyDataSetChanged.
 */
public class RechargeRecordAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    protected Context mContext;
    private List<RechargeRecordInfo> mList;

    public RechargeRecordAdapter(Context context, List<RechargeRecordInfo> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list == null ? new ArrayList<RechargeRecordInfo>() : list;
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
        RechargeRecordInfo item = mList.get(position);
        icon.setVisibility(View.GONE);
        title.setText(item.getType() + "  " + item.getDeno());
        content.setText(item.getPayType() + "  " + item.getStatusStr());
        time.setText(item.getCreateTime());
        return convertView;
    }
}
