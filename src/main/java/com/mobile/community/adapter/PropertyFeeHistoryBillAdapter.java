/*
 * Expandable list adapter over two parallel lists. mGroupList holds one PropertyFeeInfoItem per
 * bill, and mItemList at the same index holds that bill's items. Group and child rows both use the
 * record layout and are filled by PropertyFeeDetailAdapter.bindFeeItem.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.PropertyFeeInfoItem;

import java.util.List;

/**
 * 物业费历史账单：分组为账单，展开后为该账单的明细项。两个列表都是调用方的，刷新后调用 notifyDataSetChanged。
 */
public class PropertyFeeHistoryBillAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private List<PropertyFeeInfoItem> mGroupList;
    /**
     * getChildrenCount tolerates this list being shorter than mGroupList or holding a null entry,
     * and reports 0 children in those cases.
     */
    private List<List<PropertyFeeInfoItem>> mItemList;

    public PropertyFeeHistoryBillAdapter(Context context, List<PropertyFeeInfoItem> groupList,
                                         List<List<PropertyFeeInfoItem>> itemList) {
        mInflater = LayoutInflater.from(context);
        mGroupList = groupList;
        mItemList = itemList;
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, with 3 groups but only 2 item lists, group 2 reports 0 children, so the
        // list never asks for its children.
        List<PropertyFeeInfoItem> children = groupPosition < mItemList.size() ? mItemList.get(groupPosition) : null;
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No bounds checks here; it relies on the list only asking for positions below
        // getChildrenCount.
        return mItemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, which change when the lists change, so they are reported as
     * unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_record_lscreens, parent, false);
            // Groups remove the icon entirely with GONE, so group text starts at the left edge.
            convertView.findViewById(R.id.record_item_icon).setVisibility(View.GONE);
        }
        PropertyFeeDetailAdapter.bindFeeItem(convertView, mGroupList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_record_lscreens, parent, false);
            // Children use INVISIBLE, which keeps the icon's space. Child text is therefore
            // indented under its group.
            convertView.findViewById(R.id.record_item_icon).setVisibility(View.INVISIBLE);
        }
        PropertyFeeDetailAdapter.bindFeeItem(convertView, mItemList.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so no child click is delivered.
        return false;
    }
}
