/*
 * List adapter over PropertyFeeInfoItem bills that fills rows of the item_list_record_lscreens
 * layout. Rows are filled through the package-level static bindFeeItem, which the history bill
 * adapter also calls for its group and child rows.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.PropertyFeeInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业费账单明细：每条账单显示房屋、账单号、应缴日期、金额和滞纳金。
 */
public class PropertyFeeDetailAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Never null: it starts empty, and the setter swaps in an empty list for null, so getCount
     * needs no check.
     */
    private List<PropertyFeeInfoItem> mPropertyFeeInfoItemList = new ArrayList<PropertyFeeInfoItem>();

    public PropertyFeeDetailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list rather than copying it. notifyDataSetChanged must follow before the
     * list view refreshes.
     */
    public void setPropertyFeeInfoItemList(List<PropertyFeeInfoItem> propertyFeeInfoItemList) {
        mPropertyFeeInfoItemList = propertyFeeInfoItemList == null ? new ArrayList<PropertyFeeInfoItem>() : propertyFeeInfoItemList;
    }

    @Override
    public int getCount() {
        return mPropertyFeeInfoItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPropertyFeeInfoItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_record_lscreens, parent, false);
            // The icon is hidden only when a row is inflated; recycled rows from this adapter
            // already have it hidden.
            convertView.findViewById(R.id.record_item_icon).setVisibility(View.GONE);
        }
        bindFeeItem(convertView, mPropertyFeeInfoItemList.get(position));
        return convertView;
    }

    /**
     * Expects a view built from the record layout. Amount and late fee are printed as their raw
     * values, and the late fee part is added only when getLatefee() is above zero. For example,
     * bill N with amount A and late fee F greater than 0 reads "N  ￥A  滞纳金 ￥F", while a late fee
     * of 0 leaves "N  ￥A".
     */
    static void bindFeeItem(View view, PropertyFeeInfoItem item) {
        TextView title = (TextView) view.findViewById(R.id.record_item_title);
        TextView content = (TextView) view.findViewById(R.id.record_item_content);
        TextView time = (TextView) view.findViewById(R.id.record_item_time);
        title.setText(item.getHouse());
        content.setText(item.getBillNo() + "  ￥" + item.getAmount()
                + (item.getLatefee() > 0 ? "  滞纳金 ￥" + item.getLatefee() : ""));
        time.setText(item.getShouldDate());
    }
}
