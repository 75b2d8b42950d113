/*
 * Binds a list of specification values to rows of the commodity_type_item layout, one label per
 * value, and marks which rows look selected. The constructor receives a selected id once, and
 * getView compares it with each value's id. When no id was given, the first row is drawn as
 * selected. A list with a single value always draws its only row as selected. Each row's child
 * views are cached in a ViewHolder stored in the row's tag, so a reused row skips findViewById.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.CommoditySpecificationsValues;

import java.util.List;

/**
 * @Title: CommoditySpecificationsAdapter
 * @Description: 商品规格Adapter
 */
public class CommoditySpecificationsAdapter extends BaseAdapter {

    private Activity mActivity;

    /**
     * Id of the chosen value. The value -1 means nothing was chosen, and that lets getView fall
     * back to highlighting row 0.
     */
    private int mStrId = -1;

    private List<CommoditySpecificationsValues> commoditySValuesList;

    public CommoditySpecificationsAdapter(Activity mActivity, List<CommoditySpecificationsValues> commoditySValuesList, int id) {
        super();
        this.mActivity = mActivity;
        this.commoditySValuesList = commoditySValuesList;
        this.mStrId =id;

    }

    @Override
    public int getCount() {
        return commoditySValuesList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the two child views that are looked up once, when a row is first inflated.
     */
    public static class ViewHolder {
        public RelativeLayout radioRelative;

        public TextView mCommodityType;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.commodity_type_item, parent, false);
            holder = new ViewHolder();
            holder.mCommodityType = (TextView) convertView.findViewById(R.id.commodity_type);
            holder.radioRelative = (RelativeLayout) convertView.findViewById(R.id.radio_relative);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommoditySpecificationsValues commodityType = commoditySValuesList.get(position);

        holder.mCommodityType.setText(commodityType.getItemValueName());
        // Every branch sets both the background and the text colour, so a recycled row never keeps
        // the highlight of the value it showed before. Example with three values: with mStrId 7,
        // only the row whose id is 7 is highlighted. With mStrId -1, row 0 is highlighted. With an
        // id that matches no value, no row is highlighted.
        if(mStrId == commodityType.getItemValueId()) {
            holder.radioRelative.setBackgroundResource(R.drawable.checkbox_selecteds);
            holder.mCommodityType.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        }else {
            // A single-value list is highlighted whatever mStrId holds.
            if(commoditySValuesList.size() == 1){
                holder.radioRelative.setBackgroundResource(R.drawable.checkbox_selecteds);
                holder.mCommodityType.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            }else if(commoditySValuesList.size() != 1 && position == 0 && mStrId == -1){
                holder.radioRelative.setBackgroundResource(R.drawable.checkbox_selecteds);
                holder.mCommodityType.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            }else {
                holder.radioRelative.setBackgroundResource(R.drawable.checkbox_no_selecteds);
                holder.mCommodityType.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
            }
        }
        return convertView;
    }

}
