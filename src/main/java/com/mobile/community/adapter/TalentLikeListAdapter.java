/*
 * List adapter over its own internal list, which the caller fills page by page.
 * addTalentLikesItems appends a page and cleanTalentLikesItems empties the list; neither calls
 * notifyDataSetChanged, so the caller must call it afterwards. Each row reuses the record row
 * layout with only the title shown, and the title holds the row's 1-based number.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.talent.TalentLikesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人秀点赞的人列表：分页加载，刷新时先 cleanTalentLikesItems 再 addTalentLikesItems。
 */
public class TalentLikeListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<TalentLikesItem> mItems = new ArrayList<TalentLikesItem>();

    public TalentLikeListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void cleanTalentLikesItems() {
        mItems.clear();
    }

    public void addTalentLikesItems(List<TalentLikesItem> items) {
        // A null page is ignored and the list stays as it was.
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_record_lscreens, parent, false);
            // The other three views are hidden only when a row is first inflated; rows recycled
            // within this adapter already have them hidden.
            convertView.findViewById(R.id.record_item_icon).setVisibility(View.GONE);
            convertView.findViewById(R.id.record_item_content).setVisibility(View.GONE);
            convertView.findViewById(R.id.record_item_time).setVisibility(View.GONE);
        }
        TextView title = (TextView) convertView.findViewById(R.id.record_item_title);
        // Numbering is 1-based, so position 0 shows 1.
        title.setText(String.valueOf(position + 1));
        return convertView;
    }
}
