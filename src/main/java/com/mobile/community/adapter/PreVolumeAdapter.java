/*
 * Shows coupons from the caller's list, one row per entry. Each row gets a background and a label
 * chosen by whether the coupon has been received, and the coupon name is used as its condition
 * text. Rows are recycled through a ViewHolder stored in the row's tag, so view lookups happen
 * once per inflated row.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.CouponsList;

import java.util.List;

public class PreVolumeAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<CouponsList> mCoupons;
    private int positionCircle;

    public PreVolumeAdapter(Activity mActivity, List<CouponsList> mCoupons) {
        this.mActivity = mActivity;
        this.mCoupons = mCoupons;
    }

    public int getCount() {
        // A null list counts as empty and gives zero rows, so getView is never asked for a
        // position here.
        if (mCoupons != null) {
            return mCoupons.size();
        }
        return 0;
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
            convertView = inflater.inflate(R.layout.pre_volume_item, parent, false);
            holder = new ViewHolder();

            holder.volumeReceiveRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.volume_receive_relative_layout);
            holder.receiveType = (TextView) convertView.findViewById(R.id.receive_type);
            holder.receiveMoney = (TextView) convertView.findViewById(R.id.receive_money);
            holder.useCondition = (TextView) convertView.findViewById(R.id.use_condition);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // ListView only asks for positions below getCount, so this lookup stays within the list's
        // bounds.
        CouponsList couponsList = mCoupons.get(position);

        // Only a receive flag of 0 gets the not-yet-received background and label; any other
        // value, such as 1, gets the received ones. Each branch sets both the background and the
        // label, so a recycled row does not keep the previous coupon's look.
        if (couponsList.getReceiveFlag() == 0) {
            holder.volumeReceiveRelativeLayout.setBackgroundResource(R.drawable.preferentia_volume_receive);
            holder.receiveType.setText(mActivity.getResources().getText(R.string.sx_no_collar));

        } else {
            holder.volumeReceiveRelativeLayout.setBackgroundResource(R.drawable.preferentia_volume_have);
            holder.receiveType.setText(mActivity.getResources().getText(R.string.sx_has_brought));
        }
        holder.useCondition.setText(couponsList.getName());

        return convertView;
    }

    /**
     * Caches the row's views so that each inflated row looks them up only once.
     */
    public static class ViewHolder {
        private RelativeLayout volumeReceiveRelativeLayout;
        private TextView receiveType;
        private TextView receiveMoney;
        private TextView useCondition;
    }
}
