/*
 * Shows a phone area code list that mixes group header rows and country rows in one adapter.
 * Whether an item is a header depends only on its group name. newView uses that type to pick the
 * layout, and bindItemData asks for the type again to decide which views to fill, so both must see
 * the same position for one item.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.login.AreaCodeItem;

/**
 * 手机区号
 */
public class PhoneAreaCodeAdapter extends YJLArrayAdapter<AreaCodeItem> {

    private static final int VIEW_TYPE_AREA_CODE = 0;

    private static final int VIEW_TYPE_GROUP_NAME = 1;

    private static final int VIEW_TYPE_COUNT = 2;

    public PhoneAreaCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        AreaCodeItem item = getItem(position);
        // A null or empty group name makes a country row; any non-empty group name makes a header
        // row.
        return TextUtils.isEmpty(item.getGroupName()) ? VIEW_TYPE_AREA_CODE : VIEW_TYPE_GROUP_NAME;
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover both type constants, because ListView keeps a separate recycle
        // pool for each type and requires every type value to be below the count.
        return VIEW_TYPE_COUNT;
    }

    @Override
    protected View newView(LayoutInflater inflater, int position,
        ViewGroup container) {

        return getItemViewType(position) == VIEW_TYPE_GROUP_NAME ? inflater.inflate(R.layout.phone_area_code_group_item, container, false) :
            inflater.inflate(
            R.layout.phone_area_code_item, container, false);
    }


    @Override
    public void bindItemData(View item, AreaCodeItem data, ViewHolder holder) {
        // The position comes from the holder rather than a parameter, so the branch below is only
        // right if holder.getPosition matches the item being bound.
        int position = holder.getPosition();
        int type = getItemViewType(position);
        if(type == VIEW_TYPE_GROUP_NAME){
            TextView areaGroupName = (TextView) holder.getView(R.id.area_group_name);
            areaGroupName.setText(data.getGroupName());
        }else {
            TextView areaName = (TextView) holder.getView(R.id.area_name);
            TextView areaCode = (TextView) holder.getView(R.id.area_code);
            areaName.setText(data.getCountryName());
            areaCode.setText(data.getPhoneCode());
        }

    }
}
