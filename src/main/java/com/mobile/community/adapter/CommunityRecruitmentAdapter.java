package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.RecruitmentInfo;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区招募列表：发布人头像、昵称、标题、内容和发布时间。
 * The list is the caller's own: it changes it and calls notifyDataSetChanged.
 */
public class CommunityRecruitmentAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    protected Context mContext;
    private List<RecruitmentInfo> mList;

    public CommunityRecruitmentAdapter(Context context, List<RecruitmentInfo> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list == null ? new ArrayList<RecruitmentInfo>() : list;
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
        RecruitmentInfo item = mList.get(position);
        icon.setVisibility(View.VISIBLE);
        YjlImageLoader.getInstance().displayImage(item.getPortrait(), icon);
        title.setText(item.getNickname() + "  " + item.getTitle());
        content.setText(item.getContent());
        time.setText(DateUtils.formatToString(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
