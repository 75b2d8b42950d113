/*
 * Lists coupon batches from the caller's list. Each row shows a validity start and end formatted
 * to the minute, the batch name, its remark, and the balance prefixed with ¥. Rows are recycled
 * through a ViewHolder kept in the row's tag.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.PreferentialVolumeItem;
import com.mobile.community.utils.image.Utils;

import java.util.List;

public class PreferentialVolumeAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<PreferentialVolumeItem> preVolumeList;

    public PreferentialVolumeAdapter(Activity mActivity, List<PreferentialVolumeItem> list) {
        this.mActivity = mActivity;
        this.preVolumeList = list;
    }

    public int getCount() {
        // The list given to the constructor must be non-null, because its size is read directly.
        return preVolumeList.size();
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
        // New rows are inflated and their views looked up once; recycled rows take their holder
        // back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.preferential_volume_item, parent, false);
            holder = new ViewHolder();
            holder.pvTermOfValidityStart = (TextView) convertView.findViewById(R.id.pv_term_of_validity_start);
            holder.pvTermOfValidityEnd = (TextView) convertView.findViewById(R.id.pv_term_of_validity_end);
            holder.pvName = (TextView) convertView.findViewById(R.id.pv_name);
            holder.pvIntroduction = (TextView) convertView.findViewById(R.id.pv_introduction);
            holder.pvPrice = (TextView) convertView.findViewById(R.id.pv_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PreferentialVolumeItem item = preVolumeList.get(position);
        // Both ends use the same year-month-day hour:minute pattern. The end text gets a leading 至
        // so that the two lines read as a range.
        holder.pvTermOfValidityStart.setText(Utils.longConversionDate(item.getValidDateFrom(), "yyyy-MM-dd HH:mm"));
        holder.pvTermOfValidityEnd.setText("至" + Utils.longConversionDate(item.getValidDateTo(), "yyyy-MM-dd HH:mm"));
        holder.pvName.setText(item.getBatchName());
        holder.pvIntroduction.setText(item.getBatchRemark());
        // The text is the ¥ sign followed by the balance in its default Java string form, with no
        // scaling or rounding applied here.
        holder.pvPrice.setText("¥" + item.getBalance());
        return convertView;
    }

    /**
     * Holds the five text views of a row so that binding needs no further lookups.
     */
    public static class ViewHolder {
        private TextView pvTermOfValidityStart;
        private TextView pvTermOfValidityEnd;
        private TextView pvName;
        private TextView pvIntroduction;
        private TextView pvPrice;
    }
}
