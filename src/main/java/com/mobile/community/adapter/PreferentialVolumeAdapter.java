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

/**
 * Coupon batch adapter. Each row shows the validity window, name, description and balance.
 */
public class PreferentialVolumeAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<PreferentialVolumeItem> preVolumeList;

    public PreferentialVolumeAdapter(Activity mActivity, List<PreferentialVolumeItem> list) {
        this.mActivity = mActivity;
        this.preVolumeList = list;
    }

    /**
     * The list must be non-null, because size() is called without a check.
     */
    public int getCount() {
        return preVolumeList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View arg1, ViewGroup arg2) {
        ViewHolder holder;
        if (arg1 == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            arg1 = inflater.inflate(R.layout.preferential_volume_item, arg2, false);
            holder = new ViewHolder();
            holder.pvTermOfValidityStart = (TextView) arg1.findViewById(R.id.pv_term_of_validity_start);
            holder.pvTermOfValidityEnd = (TextView) arg1.findViewById(R.id.pv_term_of_validity_end);
            holder.pvName = (TextView) arg1.findViewById(R.id.pv_name);
            holder.pvIntroduction = (TextView) arg1.findViewById(R.id.pv_introduction);
            holder.pvPrice = (TextView) arg1.findViewById(R.id.pv_price);

            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        PreferentialVolumeItem item = preVolumeList.get(position);
        // Both bounds are long values formatted with the pattern yyyy-MM-dd HH:mm. The end value
        // carries a prefix so the two read as a range.
        holder.pvTermOfValidityStart.setText(Utils.longConversionDate(item.getValidDateFrom(), "yyyy-MM-dd HH:mm"));
        holder.pvTermOfValidityEnd.setText("至" + Utils.longConversionDate(item.getValidDateTo(), "yyyy-MM-dd HH:mm"));
        holder.pvName.setText(item.getBatchName());
        holder.pvIntroduction.setText(item.getBatchRemark());
        // The balance is appended as it is after the currency sign, with no scaling. The record
        // adapter, by contrast, divides its amount by 100.
        holder.pvPrice.setText("¥" + item.getBalance());
        return arg1;
    }

    public static class ViewHolder {
        private TextView pvTermOfValidityStart;
        private TextView pvTermOfValidityEnd;
        private TextView pvName;
        private TextView pvIntroduction;
        private TextView pvPrice;
    }
}
