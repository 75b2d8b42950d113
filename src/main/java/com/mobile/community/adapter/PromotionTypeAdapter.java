/*
 * Shows activity types as selectable options and highlights every item whose activity type equals
 * the value passed to the constructor. No method here changes that value, so showing a different
 * selection means building a new adapter. Rows are recycled through a ViewHolder in the tag.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.ActivitiesType;

import java.util.List;

public class PromotionTypeAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<ActivitiesType> mActivitiesList = null;
    /**
     * Compared with each item's activity type to decide which rows are highlighted.
     */
    private int activityType = -1;

    public PromotionTypeAdapter(Activity mActivity, List<ActivitiesType> mActivitiesList, int activityType) {
        this.mActivity = mActivity;
        this.mActivitiesList = mActivitiesList;
        this.activityType = activityType;
    }

    public int getCount() {
        // The list passed in must be non-null, because its size is read with no check.
        return mActivitiesList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.commodity_type_item, parent, false);
            holder = new ViewHolder();
            holder.mCommodityType = (TextView) convertView.findViewById(R.id.commodity_type);
            holder.radioRelative = (RelativeLayout) convertView.findViewById(R.id.radio_relative);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActivitiesType activitiesType = mActivitiesList.get(position);

        holder.mCommodityType.setText(activitiesType.getName());
        // This is an exact match: with activityType 2, only items of type 2 get the selected
        // background and white text, and all others get the unselected background and black text.
        // Both branches set the background and the colour, so highlight state never carries over
        // to a recycled row.
        if (activityType == (activitiesType.getActivityType())) {
            holder.radioRelative.setBackgroundResource(R.drawable.checkbox_selecteds);
            holder.mCommodityType.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        } else {
            holder.radioRelative.setBackgroundResource(R.drawable.checkbox_no_selecteds);
            holder.mCommodityType.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
        }


        return convertView;
    }

    public static class ViewHolder {
        public TextView mCommodityType;
        public RelativeLayout radioRelative;
    }
}
